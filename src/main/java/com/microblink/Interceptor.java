/*
 * Receives frames one at a time through onIntercept, until cancel.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Takes the camera frames in place of the usual handling, until it is cleared.
 */
interface Interceptor {
    void onIntercept(@NonNull CameraFrameResult result);

    void cancel();
}
