package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Mapper;
import com.microblink.internal.services.RawTextRetailerIdentificationRequest;

/**
 * Wraps the raw receipt text in an identification request unchanged; the mapper does no trimming
 * or checking of its own.
 */
public final class RawTextRetailerRequestMapper implements Mapper<RawTextRetailerIdentificationRequest, String> {
    @Override
    public RawTextRetailerIdentificationRequest transform(@NonNull final String rawText) {
        return new RawTextRetailerIdentificationRequest(rawText);
    }
}
