/*
 * A string null-or-empty test: true for null or "", and false for anything else, including " ".
 */
package com.microblink.security.internal;

import androidx.annotation.Nullable;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(@Nullable final String value) {
        return value == null || value.isEmpty();
    }
}
