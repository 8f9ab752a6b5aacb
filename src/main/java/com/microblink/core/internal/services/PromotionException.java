/*
 * A Gson-read error code and message. It is plain data and, despite its name, not a Throwable.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Why a receipt does not qualify for a promotion.
 */
@Keep
public final class PromotionException {
    /**
     * A missing key reads as 0, the same value UnQualifyPromotionsMapper uses when there is no
     * error.
     */
    @SerializedName("code") private int code;
    @SerializedName("message") private String message;

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
