/*
 * Wraps a chosen CameraFrameResult and adds receipt, blurry and screen flags, which
 * TakePictureInterceptor sets from the SDK filter after construction. Most accessors delegate to
 * the wrapped frame, while creationDateTime is copied once at construction. The edge-detection
 * setter and the start and stop calls log exceptions instead of throwing them.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

public final class TakePictureResult implements BitmapResult {
    @NonNull
    private final CameraFrameResult result;
    private final long creationDateTime;
    /**
     * All three flags stay false until their setters are called; nothing in this class derives
     * them.
     */
    private boolean receipt;
    private boolean blurry;
    private boolean screen;

    public void blurry(boolean blurry) {
        this.blurry = blurry;
    }

    @Override
    public EdgeDetection edgeDetection() {
        return result.edgeDetection();
    }

    public void receipt(boolean receipt) {
        this.receipt = receipt;
    }

    public void screen(boolean screen) {
        this.screen = screen;
    }

    public boolean blurry() {
        return blurry;
    }

    @Override
    public void edgeDetection(@NonNull EdgeDetection edgeDetection) {
        try {
            result.edgeDetection(edgeDetection);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    public boolean receipt() {
        return receipt;
    }

    public boolean screen() {
        return screen;
    }

    public TakePictureResult(@NonNull CameraFrameResult result) {
        this.result = result;
        this.creationDateTime = result.creationDateTime();
    }

    @NonNull
    @Override
    public Bitmap bitmap() {
        return result.bitmap();
    }

    @Override
    public int blurScore() {
        return result.blurScore();
    }

    @NonNull
    public CameraFrameResult cameraResults() {
        return result;
    }

    @Override
    public long creationDateTime() {
        return creationDateTime;
    }

    @Override
    public long duration() {
        return result.duration();
    }

    @Override
    public long frameId() {
        return result.frameId();
    }

    /**
     * Returns the 1080p frame when the wrapped result has one and falls back to bitmap() when it
     * is null.
     */
    @NonNull
    public Bitmap high() {
        return result.frame1080p() != null ? result.frame1080p() : result.bitmap();
    }

    @NonNull
    @Override
    public CameraOrientation orientation() {return result.orientation();}

    /**
     * Forwards to the frame's stats. Any exception, including one from a missing stats object, is
     * logged instead of thrown, and stop() does the same.
     */
    @Override
    public void start() {
        try {
            result.stats().start();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @Override
    public void stop() {
        try {
            result.stats().end();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "TakePictureResult{" +
                "result=" + result +
                ", creationDateTime=" + creationDateTime +
                ", receipt=" + receipt +
                ", blurry=" + blurry +
                ", screen=" + screen +
                '}';
    }
}
