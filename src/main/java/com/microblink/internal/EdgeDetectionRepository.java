/*
 * Shields callers from failures in the engine's edge detection: any exception is logged and
 * becomes null, the same answer as a frame without edges.
 */
package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.logcat.LogcatManager;

/**
 * The receipt's edges in a frame, from the recognizer engine; null when it finds none.
 */
public final class EdgeDetectionRepository {
    @NonNull
    private final Sdk sdk;

    public EdgeDetectionRepository(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }

    @Nullable
    public EdgeDetection detectEdges(@NonNull final Bitmap bitmap) {
        try {
            return sdk.detectEdges(bitmap);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return null;
        }
    }
}
