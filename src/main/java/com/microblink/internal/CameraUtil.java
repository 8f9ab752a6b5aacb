/*
 * Converts between camera frames and recognition geometry. It gives a frame's size, turns a
 * fractional region into pixels, and maps the camera's Orientation to the SDK's CameraOrientation.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.CameraOrientation;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;

public final class CameraUtil {
    private CameraUtil() {
    }

    @NonNull
    public static SizeCompat calculateSizeOfFrame(@NonNull ICameraFrame frame) {
        return new SizeCompat(frame.getWidth(), frame.getHeight());
    }

    /**
     * The region, given in parts of the frame, in pixels. A YUV frame's chroma is sampled in 2x2
     * blocks, so there the corner and size are rounded down to even pixels.
     */
    @NonNull
    public static Rectangle calculateAbsoluteRegionOfInterest(@NonNull SizeCompat size, @NonNull Rectangle region, boolean yuv) {
        // Casting truncates toward zero, so 0.25 of 1001 pixels gives 250.
        int x = (int) (region.getX() * size.width), y = (int) (region.getY() * size.height);
        int width = (int) (region.getWidth() * size.width), height = (int) (region.getHeight() * size.height);
        if (yuv) {
            // Clearing the lowest bit rounds down to an even number, so 251 gives 250 and 250
            // stays 250.
            x &= ~1;
            y &= ~1;
            width &= ~1;
            height &= ~1;
        }
        // Width and height are at least 1. For example, region (0.25, 0.1, 0.5, 0.001) of
        // 1001x1000 with yuv gives x 250, y 100, width 500 (from 500.5) and height 0, which
        // becomes 1.
        return new Rectangle(x, y, Math.max(width, 1), Math.max(height, 1));
    }

    /**
     * Camera frames come as YUV data.
     */
    public static boolean isYuvFrame(@NonNull ICameraFrame frame) {
        return true;
    }

    @NonNull
    public static CameraOrientation orientation(Orientation orientation) {
        // Null maps to portrait, as does any orientation the switch does not name, including
        // portrait itself.
        if (orientation == null) return CameraOrientation.ORIENTATION_PORTRAIT;
        switch (orientation) {
            case ORIENTATION_LANDSCAPE_LEFT:
                return CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
            case ORIENTATION_LANDSCAPE_RIGHT:
                return CameraOrientation.ORIENTATION_LANDSCAPE_RIGHT;
            case ORIENTATION_PORTRAIT_UPSIDE:
                return CameraOrientation.ORIENTATION_PORTRAIT_UPSIDE;
            default:
                return CameraOrientation.ORIENTATION_PORTRAIT;
        }
    }
}
