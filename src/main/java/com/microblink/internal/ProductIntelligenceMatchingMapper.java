/*
 * Matches product intel lookup results back to the OCR products they were searched for. Each
 * result's productIndex selects a list of OCR products from a sparse array keyed by search index.
 * Each of those OCR products is paired with the result and passed to
 * ProductIntelligenceResultMapper, which builds a ProductSummary. Results with index -10 are
 * skipped, null summaries are dropped, and an exception while handling one result is logged and
 * ends only that result. A null input yields an empty list.
 */
package com.microblink.internal;

import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.microblink.ScanOptions;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.core.internal.services.ProductIntelResult;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Produce list of products with image from product intel.
 */
public final class ProductIntelligenceMatchingMapper implements Mapper<List<ProductSummary>, ProductIntelLookupResults> {

    /**
     * The key is the search index that comes back as productIndex. One key can hold several OCR
     * products, and each of them gets its own summary built from the same intel result.
     */
    @NonNull private final SparseArray<List<OcrProduct>> searchIndexOcrLookupMap;

    @NonNull private final ScanOptions options;

    @NonNull private final ProductIntelligenceResultMapper mapper;

    public ProductIntelligenceMatchingMapper(@NonNull ScanOptions options, @NonNull SparseArray<List<OcrProduct>> searchIndexOcrLookupMap) {
        this.searchIndexOcrLookupMap = searchIndexOcrLookupMap;
        this.options = options;
        // The result mapper is created once and reused for every pair; it maps OCR info lines with
        // an AdditionalLinesMapper.
        this.mapper = new ProductIntelligenceResultMapper(options, new AdditionalLinesMapper());
    }

    @Override
    @NonNull
    public List<ProductSummary> transform(@NonNull ProductIntelLookupResults input) {
        List<ProductSummary> mappedResults = new ArrayList<>();
        List<ProductIntelResult> intelResults = null;
        // Only input is null-checked; data() is used directly. A null results list leaves
        // intelResults null, which the next check treats as nothing to map.
        if (input != null) {
            intelResults = input.data().results();
        }
        if (!CollectionUtils.isNullOrEmpty(intelResults)) {
            for (ProductIntelResult result : intelResults) {
                int index = result.productIndex();
                // An index of -10 marks a failed lookup, so there are no OCR products to pair with
                // it.
                if (index == -10) { // ERROR
                    LogcatManager.event().debug(() -> "Invalid product intel index");
                    continue;
                }
                // The try wraps one result at a time. If an exception occurs, summaries already
                // added for earlier OCR products of the same result stay in the list, and the loop
                // moves on to the next result.
                try {
                    // SparseArray.get returns null for an absent key, so an index with no OCR
                    // products is silently skipped.
                    List<OcrProduct> ocrProducts = searchIndexOcrLookupMap.get(index);
                    if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
                        for (OcrProduct ocrProduct : ocrProducts) {
                            Pair<OcrProduct, ProductIntelResult> pair = new Pair<>(ocrProduct, result);
                            ProductSummary transform = mapper.transform(pair);
                            if (transform != null) {
                                mappedResults.add(transform);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                    //drop rejected product
                }
            }
        }
        return mappedResults;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductIntelligenceMapper{" +
                "ocrProducts=" + searchIndexOcrLookupMap +
                ", options=" + options +
                '}';
    }
}
