/*
 * Rotates a bitmap to a camera orientation using BitmapUtils.orientate and returns the rotated
 * bitmap together with the orientation that was applied. When the caller supplies no orientation,
 * the orientation is inferred from the bitmap's shape.
 */
package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.CameraFrameResult;
import com.microblink.CameraOrientation;

public final class OrientationProcessor {

    private CameraOrientation determineOrientation(@NonNull Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Only a strictly taller bitmap counts as portrait. For example, 1080x1920 is portrait,
        // while 1920x1080 and a square 1000x1000 both fall to landscape left.
        if (h > w) {
            return CameraOrientation.ORIENTATION_PORTRAIT;
        } else {
            return CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
        }
    }

    @NonNull
    public CameraFrameResult orientBitmap(@NonNull Bitmap bitmap, CameraOrientation orientation) {
        if (orientation == null) {
            orientation = determineOrientation(bitmap);
        }

        Bitmap orientated = BitmapUtils.orientate(bitmap, orientation, 0);

        // The returned orientation is the inferred one when the argument was null, so callers can
        // see which orientation was used.
        return new CameraFrameResult(orientated, orientation);
    }
}
