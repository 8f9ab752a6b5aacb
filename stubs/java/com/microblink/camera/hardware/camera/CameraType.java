// Stand-in for the camera library's camera type (com.microblink.camera.hardware.camera).
package com.microblink.camera.hardware.camera;

public enum CameraType {
    CAMERA_BACKFACE, CAMERA_FRONTFACE
}
