/*
 * Immutable value handed out by the SDK; @Keep stops code shrinking from removing or renaming it.
 * Neither field is checked, so slug may be null.
 */
package com.microblink;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * A promotion open to the SDK's user: its slug, and whether it was aimed at that user.
 */
@Keep
public final class PromotionInfo {
    private final String slug;
    private final boolean targeted;

    public PromotionInfo(String slug, boolean targeted) {
        this.slug = slug;
        this.targeted = targeted;
    }

    public String slug() {
        return slug;
    }

    public boolean targeted() {
        return targeted;
    }

    @NonNull
    @Override
    public String toString() {
        return "PromotionInfo{slug='" + slug + "', targeted=" + targeted + '}';
    }
}
