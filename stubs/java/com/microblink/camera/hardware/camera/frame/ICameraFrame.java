// Stand-in for the camera library's camera frame (com.microblink.camera.hardware.camera.frame).
package com.microblink.camera.hardware.camera.frame;

import android.graphics.RectF;

import com.microblink.camera.hardware.orientation.Orientation;

/**
 * One filmed frame; its native part holds the pixels for the recognizer.
 */
public interface ICameraFrame {
    RectF getVisiblePart();

    void setVisiblePart(RectF visiblePart);

    int getWidth();

    int getHeight();

    long getNativeCameraFrame();

    Orientation getOrientation();

    void setOrientation(Orientation orientation);

    long getFrameID();

    boolean initializeNativePart(long frameAnalyzersPtr);

    void recycle();

    /**
     * Makes frames of NV21 camera data.
     */
    interface Factory {
        ICameraFrame createCamera1Frame(int width, int height, byte[] nv21, long frameId);
    }
}
