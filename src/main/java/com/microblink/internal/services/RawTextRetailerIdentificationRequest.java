/*
 * A request body that Gson writes as a single raw_text field; the text is fixed at construction
 * and has no getter.
 */
package com.microblink.internal.services;

import com.google.gson.annotations.SerializedName;

/**
 * The receipt's whole text, for the receipt service to name its retailer.
 */
public final class RawTextRetailerIdentificationRequest {
    @SerializedName("raw_text")
    private final String rawText;

    public RawTextRetailerIdentificationRequest(final String rawText) {
        this.rawText = rawText;
    }
}
