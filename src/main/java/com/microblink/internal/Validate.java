/*
 * Guard checks that throw before any work starts. One refuses to run until the SDK reports itself
 * initialized. The others check that scan-region and viewport values are fractions of a frame or
 * view, and that an offset plus a size does not reach past the view's edge. The class holds no
 * state and its methods return nothing: a bad value always ends in an exception whose message
 * carries the given name and the value.
 */
package com.microblink.internal;

import com.microblink.BlinkReceiptSdk;
import com.microblink.SdkNotInitializedException;

public final class Validate {
    private Validate() {
    }

    /**
     * Nothing runs until the SDK is initialized with its licence.
     */
    public static void throwIfSdkNotInitialized() {
        if (!BlinkReceiptSdk.initialized()) {
            throw new SdkNotInitializedException("Please initialize the SDK with a valid license first!");
        }
    }

    /**
     * A scan region side is a part of the frame: above 0, at most 1.
     */
    public static void validateScanRegion(float value, String name) {
        // The range is written as a negated test so that NaN, which fails every comparison, is
        // refused too; 0 is refused and 1 is allowed.
        if (!(value > 0 && value <= 1)) {
            throw new IllegalArgumentException(name + " of the scan region must be above 0 and at most 1, was " + value);
        }
    }

    /**
     * A viewport value is a part of the view: from 0 to 1.
     */
    public static void validateParamValues(float value, String name) {
        // Unlike the scan region, 0 is allowed here; NaN still fails the test and throws.
        if (!(value >= 0 && value <= 1)) {
            throw new IllegalArgumentException(name + " must be from 0 to 1, was " + value);
        }
    }

    /**
     * A viewport's offset and its size together stay within the view.
     */
    public static void validateParamPairs(float offset, float size, String name) {
        // Only the sum is checked, and the 0.0001 margin lets a sum that is 1 on paper pass even
        // when float rounding puts it a hair above 1, while 0.5 + 0.6 = 1.1 throws.
        if (offset + size > 1.0001f) {
            throw new IllegalArgumentException("The viewport's " + name + " reaches past the view: " + offset + " + " + size);
        }
    }
}
