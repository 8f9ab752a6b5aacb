/*
 * Separate callbacks carry processed frames, edge-detection states and frame failures, each
 * declared non-null.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Hears the frames the camera view has processed.
 */
public interface CameraDataListener {
    void onCameraFrameResults(@NonNull BitmapResult result);

    void onEdgeDetectionResults(@NonNull EdgeDetectionResult result);

    void onCameraFrameException(@NonNull Exception e);
}
