/*
 * Unpacks a date and a time, each optional, into the value and confidence arguments of
 * DateUtils.dateTimeFromSources, which does the parsing.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.Mapper;

/**
 * A date and a time read separately, as one purchase date and time.
 */
public final class StringTypeDateTimeTransformer implements Mapper<DateTime, Pair<StringType, StringType>> {
    @Nullable
    @Override
    public DateTime transform(@NonNull final Pair<StringType, StringType> dateTime) {
        final StringType date = dateTime.first;
        final StringType time = dateTime.second;
        // A missing half is passed as a null value with confidence 0, so a pair holding only a
        // date still reaches DateUtils.
        return DateUtils.dateTimeFromSources(date != null ? date.value() : null, date != null ? date.confidence() : 0,
                time != null ? time.value() : null, time != null ? time.confidence() : 0);
    }
}
