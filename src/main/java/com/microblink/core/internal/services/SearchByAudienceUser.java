/*
 * Gson reads two lists of PromoInfo into this, the targeted ones and the untargeted ones. Either
 * list is null when its key is missing, and nothing here copies or merges them.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The promotions aimed at a shopper, and those open to everyone.
 */
@Keep
public final class SearchByAudienceUser {
    @SerializedName("targeted") private List<PromoInfo> targeted;
    @SerializedName("untargeted") private List<PromoInfo> untargeted;

    public List<PromoInfo> targeted() {
        return targeted;
    }

    public List<PromoInfo> untargeted() {
        return untargeted;
    }
}
