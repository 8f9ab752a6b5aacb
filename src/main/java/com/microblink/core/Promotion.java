/*
 * Carries one promotion result as immutable fields set once through the constructor, with plain
 * accessors and no checks. QualifyPromotionMapper builds these with error code 0 and no message,
 * and ScanResults keeps qualified and unqualified lists of this same type.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * A promotion the receipt qualified for, or did not and why.
 */
@Keep
public final class Promotion {
    private final long id;
    private final String slug;
    /**
     * Boxed so it can be null; QualifyPromotionMapper leaves it null when the promotion has no
     * info.
     */
    private final Double reward;
    private final String rewardCurrency;
    private final int errorCode;
    private final String errorMessage;
    /**
     * Both lists are stored by reference and returned as stored, so later changes by their creator
     * show through the accessors.
     */
    private final List<Integer> relatedProductIndexes;
    private final List<List<Integer>> qualifications;

    public Promotion(long id, String slug, Double reward, String rewardCurrency, int errorCode, String errorMessage,
                     List<Integer> relatedProductIndexes, List<List<Integer>> qualifications) {
        this.id = id;
        this.slug = slug;
        this.reward = reward;
        this.rewardCurrency = rewardCurrency;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.relatedProductIndexes = relatedProductIndexes;
        this.qualifications = qualifications;
    }

    public long id() {
        return id;
    }

    public String slug() {
        return slug;
    }

    public Double reward() {
        return reward;
    }

    public String rewardCurrency() {
        return rewardCurrency;
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorMessage() {
        return errorMessage;
    }

    public List<Integer> relatedProductIndexes() {
        return relatedProductIndexes;
    }

    public List<List<Integer>> qualifications() {
        return qualifications;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out id, currency, message and both index lists.
        return "Promotion{slug='" + slug + "', reward=" + reward + ", errorCode=" + errorCode + '}';
    }
}
