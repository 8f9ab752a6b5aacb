/*
 * Adds camera lifecycle events to RecognizerCallback: preview start and stop, a confirmed picture
 * file, a denied permission, and failures.
 */
package com.microblink;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Hears a camera scan: its recognizer results and what happens to the camera and the pictures.
 */
public interface CameraRecognizerCallback extends RecognizerCallback {
    void onConfirmPicture(@NonNull File file);

    void onException(@NonNull Throwable throwable);

    void onPermissionDenied();

    void onPreviewStarted();

    void onPreviewStopped();
}
