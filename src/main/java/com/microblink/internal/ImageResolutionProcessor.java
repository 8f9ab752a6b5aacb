/*
 * Scaling is left entirely to BitmapUtils.createScaledBitmap, and callers should use the bitmap it
 * returns in place of their input.
 */
package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Brings a picture handed to the SDK to the resolution its engine reads: no wider than 1080 pixels.
 */
public final class ImageResolutionProcessor {
    @NonNull
    private final Sdk sdk;

    public ImageResolutionProcessor(@NonNull Sdk sdk) {
        this.sdk = sdk;
    }

    @NonNull
    public Bitmap processImage(@NonNull Bitmap bitmap) {
        return BitmapUtils.createScaledBitmap(bitmap);
    }
}
