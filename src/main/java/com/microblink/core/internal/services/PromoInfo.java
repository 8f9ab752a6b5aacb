/*
 * Gson reads a promotion's id, slug and reward into this. @Keep stops shrinking from renaming or
 * removing the fields Gson sets.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion as the promotions service names it.
 */
@Keep
public final class PromoInfo {
    @SerializedName("id") private long id;
    @SerializedName("slug") private String slug;
    /**
     * Boxed, so a reply without a reward gives null rather than 0.
     */
    @SerializedName("reward_value") private Double reward;
    @SerializedName("reward_currency") private String rewardCurrency;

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
}
