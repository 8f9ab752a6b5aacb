// Stand-in for the camera library's camera events listener (com.microblink.camera.view).
package com.microblink.camera.view;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public interface CameraEventsListener {
    void onAutofocusFailed();

    void onAutofocusStarted(Rect[] rects);

    void onAutofocusStopped(Rect[] rects);

    void onCameraPermissionDenied();

    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onError(@NonNull Throwable e);
}
