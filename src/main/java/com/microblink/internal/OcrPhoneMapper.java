/*
 * Walks the array in order and returns the first phone with non-empty text, paired with its
 * confidence. Null entries and empty ones are skipped, and null is returned when none qualifies.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

/**
 * The store's phone number: the first one read.
 */
public final class OcrPhoneMapper implements Mapper<StringType, OcrPhone[]> {
    @Nullable
    @Override
    public StringType transform(@NonNull final OcrPhone[] phones) {
        for (OcrPhone phone : phones) {
            if (phone != null && !StringUtils.isNullOrEmpty(phone.itemText)) {
                return new StringType(phone.itemText, phone.itemTextConfidence);
            }
        }
        return null;
    }
}
