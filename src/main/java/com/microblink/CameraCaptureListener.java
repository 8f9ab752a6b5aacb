/*
 * Both arguments are declared non-null, so a listener needs no null checks.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Hears the picture a take-picture request captured, or why there is none.
 */
public interface CameraCaptureListener {
    void onCaptured(@NonNull BitmapResult result);

    void onException(@NonNull Throwable throwable);
}
