/*
 * Passes the result's date and time strings and their confidences to
 * DateUtils.dateTimeFromSources, which does all the parsing and combining.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OcrResult;
import com.microblink.core.DateTime;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.Mapper;

/**
 * The purchase date and time read off a receipt; null when neither was read.
 */
public final class OcrDateTransformer implements Mapper<DateTime, OcrResult> {
    @Nullable
    @Override
    public DateTime transform(@NonNull final OcrResult result) {
        return DateUtils.dateTimeFromSources(result.date, result.dateConfidence, result.time, result.timeConfidence);
    }
}
