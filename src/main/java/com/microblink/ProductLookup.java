/*
 * Contract for turning one batch of OCR products into a Task of product summaries, given the
 * merchant's banner id, name and address plus the search and QSR flags.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummaryDigest;

import java.util.List;

public interface ProductLookup {

    @NonNull
    public Task<ProductSummaryDigest> products(
            @NonNull List<OcrProduct> products,
            int bannerId,
            String merchantName,
            String merchantAddress,
            boolean productSearchEnabled,
            boolean detectedQSRMerchant
    );
}
