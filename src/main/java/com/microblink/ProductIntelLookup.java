/*
 * Turns each OCR product into one LookupSearch and sends them all in a single request to
 * ProductIntelServiceImpl on the IO executor. It then maps the answers back to products. A
 * SparseArray keyed by each search's position in the request lets
 * ProductIntelligenceMatchingMapper tie an answer to the product it came from. A failed search
 * still yields a digest, built from empty results.
 */
package com.microblink;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.services.LookupSearch;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.core.internal.services.ProductIntelServiceImpl;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMatchingMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Looks the products read off a receipt up in product intelligence, with the key the SDK holds.
 */
final class ProductIntelLookup implements ProductLookup {
    @NonNull
    private final ScanOptions options;
    @NonNull
    private final ProductIntelServiceImpl service;

    /**
     * The service is created once per lookup object, with the context and key, and is reused for
     * every products call.
     */
    public ProductIntelLookup(@NonNull final ScanOptions options, @NonNull final Context context, final String intelKey) {
        this.options = options;
        this.service = new ProductIntelServiceImpl(context, intelKey);
    }

    @NonNull
    @Override
    public Task<ProductSummaryDigest> products(@NonNull List<OcrProduct> products, int bannerId, String merchantName,
                                               String merchantAddress, boolean productSearchEnabled, boolean detectedQSRMerchant) {
        // Example: products A and B give searches [A, B] and index {0: [A], 1: [B]}.
        final List<LookupSearch> searches = new ArrayList<>();
        final SparseArray<List<OcrProduct>> index = new SparseArray<>();
        for (OcrProduct product : products) {
            // Only sub-product descriptions are sent; a product without sub-products sends an
            // empty list.
            final List<String> subProducts = new ArrayList<>();
            if (product.subProducts != null) {
                for (OcrProduct subProduct : product.subProducts) subProducts.add(subProduct.description);
            }
            // The key is taken before add, so it equals the new search's position in the list.
            index.put(searches.size(), Collections.singletonList(product));
            // A product counts as weighed when its unit of measure is set and not empty.
            searches.add(LookupSearch.newBuilder()
                    .description(product.description, product.descriptionConfidence)
                    .productNumber(product.sku, product.skuConfidence)
                    .prices(product.price, product.fullPrice)
                    .affixes(product.descriptionPrefix, product.descriptionPostfix)
                    .subProductsRsd(subProducts)
                    .hasWeight(product.uom != null && !product.uom.isEmpty())
                    .build());
        }
        return service.search(ExecutorSupplier.getInstance().io(), searches, bannerId, null, options.countryCode(),
                productSearchEnabled, detectedQSRMerchant).continueWith(task -> {
            // A failed task or a null result is replaced with an empty ProductIntelLookupResults.
            // The mapping therefore still runs, and the returned task completes with a digest
            // instead of failing.
            final ProductIntelLookupResults results = task.isSuccessful() && task.getResult() != null ? task.getResult() : new ProductIntelLookupResults();
            final List<ProductSummary> summaries = new ProductIntelligenceMatchingMapper(options, index).transform(results);
            return new ProductSummaryDigest(summaries, results);
        });
    }
}
