/*
 * Instances are made with the public no-argument constructor; the class holds no state.
 */
package com.talvato.android.quinoa.lib.visit;

/**
 * Location helpers of the visit detector.
 */
public class VisitUtils {
    public VisitUtils() {
    }
}
