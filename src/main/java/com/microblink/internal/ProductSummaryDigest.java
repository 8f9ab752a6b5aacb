/*
 * An immutable pairing of a summary list with its lookup response. The list is held as passed, not
 * copied, so changes the caller makes to it show through summaries().
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.ProductIntelLookupResults;

import java.util.List;

/**
 * The summaries of a batch of products, with the product intelligence answer they came from; an
 * empty answer when they were made on the device.
 */
public final class ProductSummaryDigest {
    @NonNull
    private final List<ProductSummary> summaries;
    @NonNull
    private final ProductIntelLookupResults lookupResponse;

    public ProductSummaryDigest(@NonNull final List<ProductSummary> summaries) {
        // The one-argument form supplies a freshly made ProductIntelLookupResults, so
        // lookupResponse() is never null.
        this(summaries, new ProductIntelLookupResults());
    }

    public ProductSummaryDigest(@NonNull final List<ProductSummary> summaries, @NonNull final ProductIntelLookupResults lookupResponse) {
        this.summaries = summaries;
        this.lookupResponse = lookupResponse;
    }

    @NonNull
    public List<ProductSummary> summaries() {
        return summaries;
    }

    @NonNull
    public ProductIntelLookupResults lookupResponse() {
        return lookupResponse;
    }
}
