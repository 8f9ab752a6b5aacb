/*
 * Takes one frame result and must return a non-null one for the next step.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Works on a camera frame before it goes on, such as cropping it to the receipt.
 */
interface FrameHandler {
    @NonNull
    CameraFrameResult processImage(@NonNull CameraFrameResult result);
}
