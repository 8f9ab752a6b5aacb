package com.microblink.core.internal.services;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents a model class that holds a reference to a promotion, a list of products
 * that qualify for this promotion, list of promotion exceptions and products indices
 * qualifying for promotion.
 *
 *
 * @see PromotionException
 * @see PromotionService
 * @see Promotions
 */
@Keep
public final class QualifyingPromotion {

    //Indices of receipt entries that qualified for this promotion.
    @SerializedName("qualified_product_indices")
    private List<Integer> productIndices;
    //Errors for this promotion.
    @SerializedName("errors")
    private List<PromotionException> errors;
    //Promotion this qualifying_promotion refers to.
    @SerializedName("promotion")
    private PromoInfo promotion;
    //Returns a grouped list of products, where each group qualifies for a promotion.
    @SerializedName("qualified_product_lists")
    private List<QualifyingProduct> qualifiedProducts;

    /**
     *
     * @return the list of errors
     */
    @Nullable
    public List<PromotionException> errors() {
        // All getters return what Gson parsed, with no copy, and return null when the
        // corresponding key was absent.
        return errors;
    }

    /**
     *
     * @return the list of product indices
     */
    @Nullable
    public List<Integer> productIndices() {
        return productIndices;
    }

    /**
     *
     * @return {@link PromoInfo}
     */
    @Nullable
    public PromoInfo promotion() {
        return promotion;
    }

    /**
     *
     * @return list of {@link QualifyingProduct}
     */
    @Nullable
    public List<QualifyingProduct> qualifiedProducts() {
        return qualifiedProducts;
    }

    /**
     * Will print out raw properties of this class instance.
     *
     * @return string that contains information about instance.
     */
    @NonNull
    @Override
    public String toString() {
        return "QualifyingPromotion{" +
                "promotion=" + promotion +
                ", errors=" + errors +
                ", productIndices=" + productIndices +
                ", qualifiedProducts=" + qualifiedProducts +
                '}';
    }
}
