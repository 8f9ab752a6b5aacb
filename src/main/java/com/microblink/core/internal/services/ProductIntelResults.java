/*
 * The top-level reply holding the per-product results. Gson leaves the list null when the key is
 * missing, so callers must check it.
 */
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The product intelligence service's reply.
 */
public final class ProductIntelResults {
    @SerializedName("results")
    private List<ProductIntelResult> results;

    public List<ProductIntelResult> results() {
        return results;
    }
}
