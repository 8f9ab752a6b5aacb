/*
 * Camera event listener that only reports events. Each callback writes a debug line through
 * LogcatManager, and onError logs the throwable as an exception, without touching camera or scan
 * state. The class is not final, so a subclass can override single callbacks and keep the logging
 * for the rest.
 */
package com.microblink;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.microblink.camera.view.CameraEventsListener;
import com.microblink.logcat.LogcatManager;

class SimpleCameraEvents implements CameraEventsListener {
    @Override
    public void onAutofocusFailed() {
        LogcatManager.event().debug(() -> "auto focus failed.");
    }

    @Override
    public void onAutofocusStarted(Rect[] rects) {
        LogcatManager.event().debug(() -> "auto focus started.");
    }

    @Override
    public void onAutofocusStopped(Rect[] rects) {
        LogcatManager.event().debug(() -> "auto focus stopped.");
    }

    @Override
    public void onCameraPermissionDenied() {
        LogcatManager.event().debug(() -> "camera permission denied.");
    }

    @Override
    public void onCameraPreviewStarted() {
        LogcatManager.event().debug(() -> "camera preview started.");
    }

    @Override
    public void onCameraPreviewStopped() {
        LogcatManager.event().debug(() -> "camera preview stopped.");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogcatManager.event().exception(() -> e);
    }
}
