/*
 * Static helpers only; the private constructor stops instances from being made.
 */
package com.talvato.android.quinoa.lib.helpers;

public final class MathHelper {
    private MathHelper() {
    }

    /**
     * The double that prints as the float does (0.45f gives 0.45, not 0.44999998807907104).
     */
    public static double toDouble(float value) {
        return Double.parseDouble(Float.toString(value));
    }
}
