// Stand-in for the camera library's aspect mode (com.microblink.camera.view).
package com.microblink.camera.view;

public enum CameraAspectMode {
    ASPECT_FILL
}
