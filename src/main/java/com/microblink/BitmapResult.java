/*
 * Describes a captured frame for recognition: its bitmap, id, creation time, blur score and
 * orientation, plus timing and edge detection attachable afterwards.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.internal.services.summary.StatsTimer;

public interface BitmapResult extends StatsTimer, RecognizerResult {

    long creationDateTime();

    @NonNull
    Bitmap bitmap();

    long frameId();

    int blurScore();

    @NonNull
    CameraOrientation orientation();

    EdgeDetection edgeDetection();

    void edgeDetection(@NonNull EdgeDetection edgeDetection);
}
