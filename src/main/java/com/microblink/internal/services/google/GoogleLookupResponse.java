/*
 * A Gson model that keeps Google's status string and holds each result as a loose map of names to
 * values rather than as typed fields.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Google's text search reply; the recognizer engine reads it as JSON.
 */
public final class GoogleLookupResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("results")
    public List<Map<String, Object>> results;
}
