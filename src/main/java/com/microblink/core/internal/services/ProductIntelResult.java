/*
 * Gson reads one entry of the reply into this: the chosen product, other candidate products, fuzzy
 * matches of the text and of the number, a sensitivity flag, and nested results for sub-products.
 * subproducts has this same type, so the tree can nest to any depth.
 */
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What product intelligence knows of one product asked about (by its index in the question; -10
 * for an error).
 */
public final class ProductIntelResult {
    /**
     * Ties the result back to its search in the request. A missing key reads as 0, the same as the
     * first position.
     */
    @SerializedName("product_index") private int productIndex;
    @SerializedName("product") private ProductIntelProduct product;
    @SerializedName("possible_matches") private List<ProductIntelProduct> possibleMatches;
    @SerializedName("fuzzy_rsd") private String fuzzyRsd;
    @SerializedName("fuzzy_rpn") private String fuzzyRpn;
    @SerializedName("sensitive") private boolean sensitive;
    @SerializedName("subproducts") private List<ProductIntelResult> subproducts;

    public int productIndex() {
        return productIndex;
    }

    public ProductIntelProduct product() {
        return product;
    }

    public List<ProductIntelProduct> possibleMatches() {
        return possibleMatches;
    }

    public String fuzzyRsd() {
        return fuzzyRsd;
    }

    public String fuzzyRpn() {
        return fuzzyRpn;
    }

    public boolean sensitive() {
        return sensitive;
    }

    public List<ProductIntelResult> subproducts() {
        return subproducts;
    }
}
