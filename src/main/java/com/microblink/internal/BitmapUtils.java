/*
 * Static bitmap helpers around recognition images. They share one 1080-pixel limit, which caps the
 * width of downscaled copies and marks a frame height as high resolution. createScaledBitmap
 * returns a new bitmap even when no scaling is needed, so the caller owns both bitmaps and
 * recycles each.
 */
package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.CameraOrientation;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class BitmapUtils {
    private static final int HIGH_RES_FRAME_HEIGHT = 1080;

    private BitmapUtils() {
    }

    @NonNull
    public static Bitmap copy(@NonNull Bitmap bitmap, boolean mutable) {
        // getConfig can return null, and copy then falls back to ARGB_8888.
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, mutable);
    }

    /**
     * Turns a sensor frame upright, to portrait: by the sensor's orientation in degrees.
     */
    @NonNull
    public static Bitmap orientate(@NonNull Bitmap bitmap, @NonNull CameraOrientation orientation, int sensorOrientation) {
        // The angle is reduced mod 360, so 450 gives 90, and 0 or 360 returns the same bitmap
        // untouched. Only a rotated result is a new bitmap that needs its own recycle.
        final int degrees = sensorOrientation % 360;
        if (degrees == 0) {
            return bitmap;
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter set to true smooths the rotated pixels. For 90 or 270 degrees the result's width
        // and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Nullable
    public static Bitmap decodeFile(@NonNull File file) {
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * A copy no wider than 1080 pixels, for recognition.
     */
    @NonNull
    public static Bitmap createScaledBitmap(@NonNull Bitmap bitmap) {
        if (bitmap.getWidth() <= HIGH_RES_FRAME_HEIGHT) {
            return copy(bitmap, false);
        }
        // For example, 2160x3840 gives a scale of 0.5 and a 1080x1920 result. The height is
        // rounded to the nearest pixel.
        final float scale = HIGH_RES_FRAME_HEIGHT / (float) bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, HIGH_RES_FRAME_HEIGHT, Math.round(bitmap.getHeight() * scale), true);
    }

    public static void recycle(@Nullable Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @NonNull
    public static byte[] bytes(@NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // quality is ignored by lossless formats such as PNG.
        bitmap.compress(format, quality, stream);
        return stream.toByteArray();
    }

    /**
     * Heights at or above 1080 count as high resolution, so 1080 itself does.
     */
    public static boolean isHighResFrame(int height) {
        return height >= HIGH_RES_FRAME_HEIGHT;
    }
}
