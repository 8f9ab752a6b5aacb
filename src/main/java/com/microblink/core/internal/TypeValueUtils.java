/*
 * For a missing wrapper, the StringType reader gives null and the FloatType reader gives 0. The
 * StringType makers return null for a null string, while the FloatType maker always builds one.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;

/**
 * Null-safe reading and making of typed receipt values.
 */
public final class TypeValueUtils {
    private TypeValueUtils() {
    }

    @Nullable
    public static String value(@Nullable final StringType type) {
        return type != null ? type.value() : null;
    }

    public static float value(@Nullable final FloatType type) {
        // A missing reading gives 0, the same as a zero that was actually read; PricingUtils.valid
        // rejects both.
        return type != null ? type.value() : 0;
    }

    /**
     * Null for a null value, so an absent reading stays absent.
     */
    @Nullable
    public static StringType valueOf(@Nullable final String value) {
        return value != null ? new StringType(value) : null;
    }

    @Nullable
    public static StringType valueOf(@Nullable final String value, final float confidence) {
        // An empty string still yields a StringType, and that StringType's has() is false.
        return value != null ? new StringType(value, confidence) : null;
    }

    public static FloatType valueOf(final float value, final float confidence) {
        return new FloatType(value, confidence);
    }
}
