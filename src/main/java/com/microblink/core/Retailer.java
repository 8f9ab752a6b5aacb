/*
 * Maps banner ids to a small fixed set of retailers, each with a separate id of its own;
 * fromBannerId scans the constants in declaration order and falls back to UNKNOWN.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * The retailers the recognizer treats apart, by their banner ids; UNKNOWN for any other.
 */
@Keep
public enum Retailer {
    UNKNOWN(0, 0), AMAZON(1, 1), COSTCO(5, 2), MAKRO(293, 3);

    private final int bannerId;
    private final int id;

    Retailer(int bannerId, int id) {
        this.bannerId = bannerId;
        this.id = id;
    }

    public int bannerId() {
        return bannerId;
    }

    public int id() {
        return id;
    }

    @NonNull
    public static Retailer fromBannerId(int bannerId) {
        for (Retailer retailer : values()) {
            // Banner 293 returns MAKRO; banner 2 matches no constant and returns UNKNOWN.
            if (retailer.bannerId == bannerId) return retailer;
        }
        return UNKNOWN;
    }
}
