/*
 * Prepares a raw camera bitmap by rotating it to the given camera orientation, then passing it
 * through the resolution processor. Returns a new CameraFrameResult with the scaled bitmap and the
 * orientation reported by the rotation step.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.internal.ImageResolutionProcessor;
import com.microblink.internal.OrientationProcessor;
import com.microblink.internal.Sdk;

public class FrameProcessor {

    @NonNull
    private final ImageResolutionProcessor imageResolutionProcessor;
    @NonNull
    private final OrientationProcessor orientationProcessor;

    public FrameProcessor(@NonNull final Sdk sdk) {
        imageResolutionProcessor = new ImageResolutionProcessor(sdk);
        orientationProcessor = new OrientationProcessor();
    }

    public FrameProcessor(@NonNull ImageResolutionProcessor imageResolutionProcessor,
                          @NonNull OrientationProcessor orientationProcessor) {
        this.imageResolutionProcessor = imageResolutionProcessor;
        this.orientationProcessor = orientationProcessor;
    }

    public CameraFrameResult processFrame(@NonNull final Bitmap bitmap,
                                          CameraOrientation orientation) {
        // Rotation runs first, so the resolution step sees the bitmap in its final orientation.
        // Only the bitmap and orientation of the rotated result are carried forward.
        final CameraFrameResult rotatedFrame = orientationProcessor.orientBitmap(bitmap, orientation);
        final Bitmap scaledBmp = imageResolutionProcessor.processImage(rotatedFrame.bitmap());
        return new CameraFrameResult(scaledBmp, rotatedFrame.orientation());
    }
}
