// Stand-in for the camera library's camera settings (com.microblink.camera.hardware.camera).
package com.microblink.camera.hardware.camera;

/**
 * What the view asks of the camera before it opens.
 */
public final class CameraSettings {
    boolean preferCamera1ForSamsungDevices = true;
    int minAllowedVideoResolution;

    public void setPreferCamera1ForSamsungDevices(boolean prefer) {
        this.preferCamera1ForSamsungDevices = prefer;
    }

    public void setMinAllowedVideoResolution(int pixels) {
        this.minAllowedVideoResolution = pixels;
    }

    public int getMinAllowedVideoResolution() {
        return minAllowedVideoResolution;
    }
}
