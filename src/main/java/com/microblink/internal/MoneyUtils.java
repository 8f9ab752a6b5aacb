package com.microblink.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;

/**
 * Whether an amount is present and not exactly zero; a null amount counts as zero.
 */
public final class MoneyUtils {
    private MoneyUtils() {
    }

    public static boolean nonZero(@Nullable final FloatType amount) {
        return amount != null && amount.value() != 0;
    }
}
