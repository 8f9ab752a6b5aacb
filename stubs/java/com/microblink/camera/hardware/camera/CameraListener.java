// Stand-in for the camera library's camera listener (com.microblink.camera.hardware.camera).
package com.microblink.camera.hardware.camera;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;

/**
 * Takes the frames the camera films.
 */
public interface CameraListener {
    boolean canReceiveFrame();

    void onCameraFrame(@NonNull ICameraFrame frame);

    void onHighResFrame(@NonNull ICameraFrame frame);
}
