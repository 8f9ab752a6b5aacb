package com.microblink.core.internal.services;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SurveyResponse {
    @SerializedName("id") private long id;
    @SerializedName("slug") private String slug;

    public long id() {
        return id;
    }

    public String slug() {
        return slug;
    }
}
