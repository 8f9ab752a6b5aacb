/*
 * Builds product summaries locally, running each OCR product through a ProductMapper created from
 * the scan options and pairing the mapped product with its source. The work runs inside
 * TasksCompat.call. Any exception is logged and turned into an empty digest, so the returned task
 * completes with a result instead of failing.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

public class ProductLookupImpl implements ProductLookup {

    @NonNull
    private final ProductMapper mapper;

    public ProductLookupImpl(@NonNull final ScanOptions options) {
        // The mapper is created once per lookup object and reused for every product of every call.
        this.mapper = new ProductMapper(options);

        LogcatManager.event().debug(() -> "product lookup summaries without intel key");
    }

    @NonNull
    @Override
    public Task<ProductSummaryDigest> products(
            @NonNull List<OcrProduct> products,
            int merchantBannerId,
            String merchantName,
            String merchantAddress,
            boolean productSearchEnabled,
            boolean detectedQSRMerchant
    ) {
        return TasksCompat.INSTANCE.call(() -> {
            try {
                // Builds one summary per input product, in input order; an exception partway
                // through discards the summaries built so far.
                final List<ProductSummary> summaries = new ArrayList<>();
                for (final OcrProduct product : products) {
                    summaries.add(
                            new ProductSummary()
                                    .product(mapper.transform(product))
                                    .ocrProduct(product)
                    );
                }
                return new ProductSummaryDigest(summaries);
            } catch (Exception exc) {
                LogcatManager.event().exception(() -> exc);
                return new ProductSummaryDigest(CollectionUtils.newArrayList());
            }
        });
    }
}
