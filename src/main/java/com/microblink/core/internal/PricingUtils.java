/*
 * Tells whether a price is usable, both for raw floats and for FloatType readings.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;

/**
 * A price counts only when it is a finite amount above zero.
 */
public final class PricingUtils {
    private PricingUtils() {
    }

    public static boolean valid(final float price) {
        // NaN, both infinities, 0 and -0.0 all fail; 0.01 passes.
        return !Float.isNaN(price) && !Float.isInfinite(price) && price > 0;
    }

    public static boolean valid(@Nullable final FloatType price) {
        // A null reading is invalid.
        return price != null && valid(price.value());
    }
}
