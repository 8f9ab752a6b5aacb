/*
 * Records one processed frame for the BitmapResult contract: blur score, bitmap, orientation,
 * frame id, timing stats, optional edge detection and an optional full-resolution bitmap. The
 * creation time is stamped in the constructor. The bitmap and edge detection can be replaced
 * afterwards. start, stop and duration forward to the StatsResults passed in.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.core.internal.DateUtils;

import java.security.SecureRandom;

public final class CameraFrameResult implements BitmapResult {

    private final int blurScore;
    @NonNull
    private Bitmap bitmap;
    private final CameraOrientation orientation;
    private final StatsResults stats;
    private final long creationTimeStamp;
    private final long frameId;
    private EdgeDetection edgeDetection;

    /**
     * Holds the unscaled bitmap only when CameraFrameProcessor saw a high-resolution frame,
     * otherwise null.
     */
    private final Bitmap frame1080p;

    public CameraFrameResult(int blurScore, @NonNull Bitmap bitmap, @NonNull CameraOrientation orientation, @NonNull StatsResults stats, long frameId, EdgeDetection edgeDetection, Bitmap frame1080p) {
        this.blurScore = blurScore;
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.stats = stats;
        this.frameId = frameId;
        this.edgeDetection = edgeDetection;
        // Stamped when the object is built, not when the camera captured the frame.
        creationTimeStamp = DateUtils.nowInMilliseconds();
        this.frame1080p = frame1080p;
    }

    @Override
    @NonNull
    public Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public EdgeDetection edgeDetection() {
        return edgeDetection;
    }

    public void bitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void edgeDetection(@NonNull EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    /**
     * Leaves edge detection and the full-resolution bitmap null.
     */
    public CameraFrameResult(int blurScore, @NonNull Bitmap bitmap, @NonNull CameraOrientation orientation, @NonNull StatsResults stats, long frameId) {
        this(blurScore, bitmap, orientation, stats, frameId, null, null);
    }

    public CameraFrameResult(@NonNull Bitmap bitmap, @NonNull CameraOrientation orientation) {
        // Uses -1 as the blur score, a random id from SecureRandom and fresh stats. Against
        // CameraFrameResultsQueue's default threshold of 70, this -1 fails the blur check.
        this(-1, bitmap, orientation, StatsResults.create(), new SecureRandom().nextLong(), null, null);
    }

    @Override
    public int blurScore() {
        return blurScore;
    }

    @Override
    public long creationDateTime() {
        return creationTimeStamp;
    }

    @Override
    public long duration() {
        return stats.duration();
    }

    public Bitmap frame1080p() {
        return frame1080p;
    }

    @Override
    public long frameId() {
        return frameId;
    }

    @Override
    @NonNull
    public CameraOrientation orientation() {
        return orientation;
    }

    @Override
    public void start() {
        // Forwards to the shared stats, so the duration counts from here.
        stats.start();
    }

    @NonNull
    public StatsResults stats() {
        return stats;
    }

    @Override
    public void stop() {
        // Ends timing on the same stats object that duration() reads.
        stats.end();
    }

    @Override
    @NonNull
    public String toString() {
        return "CameraFrameResult{" +
                "creationTimeStamp=" + creationTimeStamp +
                ", blurScore=" + blurScore +
                ", stats=" + stats +
                ", frameId=" + frameId +
                ", orientation=" + orientation +
                ", frame1080p=" + frame1080p +
                ", edgeDetection=" + edgeDetection +
                '}';
    }
}
