/*
 * Turns one camera frame into a CameraFrameResult. It measures the frame's visible region in
 * pixels, has the native Sdk draw that region into an ARGB bitmap, reads a blur score, and rotates
 * the bitmap to the requested orientation. For high-resolution frames it keeps the full bitmap and
 * scales a copy down. It returns null when native drawing fails or throws. The timing covers only
 * native drawing and blur scoring.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.CameraUtil;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Rectangle;
import com.microblink.internal.Sdk;
import com.microblink.internal.SizeCompat;
import com.microblink.logcat.LogcatManager;

final class CameraFrameProcessor {

    static {
        // Loads the native library when the class loads, before any Sdk call in this class can
        // run.
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;
    /**
     * Reused as the native drawing target only if it is still set. It is cleared after each result
     * is built, so normally a new one is allocated per frame.
     */
    private Bitmap bitmap;

    public CameraFrameProcessor(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }

    public CameraFrameResult processCameraFrame(@NonNull final ICameraFrame cameraFrame, final int cameraOrientation) {
        final StatsResults statsResult = StatsResults.create();

        statsResult.start();
        final SizeCompat sizeOfFrame = CameraUtil.calculateSizeOfFrame(cameraFrame);
        final RectF ooiOfFrame = cameraFrame.getVisiblePart();
        final Rectangle regionOfInteresrc = new Rectangle(
                ooiOfFrame.left,
                ooiOfFrame.top,
                ooiOfFrame.width(),
                ooiOfFrame.height()
        );

        final Rectangle calculateAbsoluteRegionOfInterest = CameraUtil.calculateAbsoluteRegionOfInterest(
                sizeOfFrame,
                regionOfInteresrc,
                CameraUtil.isYuvFrame(cameraFrame)
        );

        // Allocates when there is no bitmap or the region size differs; the casts truncate, so a
        // width of 719.6 gives 719.
        if (bitmap == null || bitmap.getWidth() != (int) calculateAbsoluteRegionOfInterest.getWidth() || bitmap.getHeight() != (int) calculateAbsoluteRegionOfInterest.getHeight()) {
            bitmap = Bitmap.createBitmap(
                    (int) calculateAbsoluteRegionOfInterest.getWidth(),
                    (int) calculateAbsoluteRegionOfInterest.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
        }
        boolean success = false;
        final long nativeCameraFrame = cameraFrame.getNativeCameraFrame();

        try {
            success = sdk.cameraFrame(
                    nativeCameraFrame,
                    bitmap
            );
        } catch (Exception e) {
            // A thrown exception is logged and leaves success false, so it ends the same way as a
            // native failure.
            LogcatManager.event().exception(() -> e);
        }

        if (!success) {
            LogcatManager.event().debug(() -> "failed to processFrame camera frame");
            return null;
        }

        // Stays 0 if blur scoring throws, so scoring errors look like a fully blurred frame to the
        // queue's threshold.
        int blurScore = 0;
        try {
            blurScore = sdk.blurScore(nativeCameraFrame);

        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        statsResult.end();

        // Rotates from portrait to the requested orientation; the returned bitmap replaces the
        // field.
        bitmap = BitmapUtils.orientate(bitmap, CameraOrientation.ORIENTATION_PORTRAIT, cameraOrientation);
        Bitmap highResBitmap = null;
        if (BitmapUtils.isHighResFrame(cameraFrame.getHeight())) {
            highResBitmap = bitmap;
            // Divides the bitmap by frame width over 720; for example, a 1440-wide frame gives
            // scale 2.0, turning a 1080x1440 bitmap into 540x720.
            final double scale = cameraFrame.getWidth() / 720.0;
            bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (int) (bitmap.getWidth() / scale),
                    (int) (bitmap.getHeight() / scale),
                    true
            );
        }

        final CameraFrameResult cameraFrameResult = new CameraFrameResult(
                blurScore,
                bitmap,
                CameraUtil.orientation(cameraFrame.getOrientation()),
                statsResult,
                cameraFrame.getFrameID(),
                null,
                highResBitmap
        );
        // Cleared so the next call never draws into a bitmap this result now holds.
        bitmap = null;
        return cameraFrameResult;
    }
}
