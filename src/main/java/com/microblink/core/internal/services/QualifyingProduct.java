package com.microblink.core.internal.services;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * an instance of this class represents the set of products that collectively qualify for a promotion.
 *
 *
 * @see Promotions
 * @see QualifyingPromotion
 */
@Keep
public class QualifyingProduct {

    //The index of the product as found in the original query.
    @SerializedName("product_index")
    private int index;
    @SerializedName("product_groups")
    private List<String> groups;

    public List<String> groups() {
        return groups;
    }

    /**
     * Gson leaves index at 0 when "product_index" is absent, which cannot be told apart from the
     * first product.
     */
    public int index() {
        return index;
    }

    @NonNull
    @Override
    public String toString() {
        return "QualifiedProduct{" +
                "index=" + index +
                ", groups=" + groups +
                '}';
    }
}
