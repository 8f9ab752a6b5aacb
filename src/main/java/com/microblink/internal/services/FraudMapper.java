/*
 * Copies an incoming string map into a new map and adds the fraud fields fixed at construction.
 * These are whether a screen was found and the merchant confidence, both as strings, plus the
 * merchant detection map when it is non-empty. The input map itself is not modified.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link Mapper} implementation for transforming {@link Map} and adding more fields to it.
 */
public final class FraudMapper implements Mapper<Map<String, Object>, Map<String, String>> {

    private final Map<String, String> merchantDetectionResults;
    private final float merchantConfidence;
    private final boolean screenFound;

    @NonNull
    @Override
    public Map<String, Object> transform(@NonNull Map<String, String> input) {
        // Any input entries keyed found_screen or merchant_confidence are overwritten by the puts
        // below.
        final Map<String, Object> result = new HashMap<>(input);
        result.put("found_screen", Boolean.toString(screenFound));
        // Example: a confidence of 0.75f is stored as the string "0.75".
        result.put("merchant_confidence", String.valueOf(merchantConfidence));
        if (!CollectionUtils.isNullOrEmpty(merchantDetectionResults)) {
            result.put("merchant_detection", merchantDetectionResults);
        }
        return result;
    }

    public FraudMapper(boolean screenFound,
                       float merchantConfidence,
                       Map<String, String> merchantDetectionResults) {
        this.screenFound = screenFound;
        this.merchantConfidence = merchantConfidence;
        this.merchantDetectionResults = merchantDetectionResults;
    }
}
