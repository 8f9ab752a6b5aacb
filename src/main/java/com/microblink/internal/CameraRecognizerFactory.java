/*
 * Supplies camera frames built from raw NV21 preview buffers. createCamera1Frame wraps a buffer in
 * a Camera1Frame, which creates its native frame through Camera only when initializeNativePart is
 * called and releases it in recycle. Visible part and orientation must be set before
 * initializeNativePart, because they are passed to native code only then and later setters change
 * just the Java fields. Camera.INITIALIZE marks the absence of a native frame throughout.
 */
package com.microblink.internal;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;

/**
 * Makes the camera's frames with a native part in the recognizer engine, which holds the frame's
 * pixels for conversion and blur scoring until the frame is recycled.
 */
public final class CameraRecognizerFactory implements ICameraFrame.Factory {
    @NonNull
    private final Camera camera;

    public CameraRecognizerFactory(@NonNull final Camera camera) {
        this.camera = camera;
    }

    @Override
    public ICameraFrame createCamera1Frame(int width, int height, byte[] nv21, long frameId) {
        return new Camera1Frame(camera, width, height, nv21, frameId);
    }

    private static final class Camera1Frame implements ICameraFrame {
        private final Camera camera;
        private final int width;
        private final int height;
        /**
         * Held as given, not copied.
         */
        private final byte[] data;
        private final long frameId;
        /**
         * Defaults to the whole frame, as fractions from 0 to 1.
         */
        private RectF visiblePart = new RectF(0, 0, 1, 1);
        /**
         * The ordinal of this value is what native code receives, so reordering the Orientation
         * constants changes what native sees.
         */
        private Orientation orientation = Orientation.ORIENTATION_LANDSCAPE_RIGHT;
        /**
         * Holds Camera.INITIALIZE whenever no native frame exists, both before
         * initializeNativePart and after recycle.
         */
        private long nativeFrame = Camera.INITIALIZE;

        Camera1Frame(Camera camera, int width, int height, byte[] data, long frameId) {
            this.camera = camera;
            this.width = width;
            this.height = height;
            this.data = data;
            this.frameId = frameId;
        }

        @Override
        public RectF getVisiblePart() {
            return visiblePart;
        }

        @Override
        public void setVisiblePart(RectF visiblePart) {
            this.visiblePart = visiblePart;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getNativeCameraFrame() {
            return nativeFrame;
        }

        @Override
        public Orientation getOrientation() {
            return orientation;
        }

        @Override
        public void setOrientation(Orientation orientation) {
            this.orientation = orientation;
        }

        @Override
        public long getFrameID() {
            return frameId;
        }

        @Override
        public boolean initializeNativePart(long frameAnalyzersPtr) {
            // The visible part is passed as left, top, width and height, so RectF(0.1, 0.2, 0.9,
            // 0.8) gives 0.1, 0.2, 0.8 and 0.6.
            nativeFrame = camera.initializeCamera1Frame(frameAnalyzersPtr, width, height, data, true, false, orientation.ordinal(),
                    visiblePart.left, visiblePart.top, visiblePart.width(), visiblePart.height());
            // Any value other than INITIALIZE counts as success. Call recycle before initializing
            // again, because a second call overwrites the stored handle.
            return nativeFrame != Camera.INITIALIZE;
        }

        @Override
        public void recycle() {
            // After the first recycle nativeFrame is INITIALIZE again, so a repeated recycle does
            // nothing.
            if (nativeFrame != Camera.INITIALIZE) {
                camera.terminateCamera1Frame(nativeFrame);
                nativeFrame = Camera.INITIALIZE;
            }
        }
    }
}
