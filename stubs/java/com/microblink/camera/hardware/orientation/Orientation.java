// Stand-in for the camera library's orientation (com.microblink.camera.hardware.orientation).
package com.microblink.camera.hardware.orientation;

/**
 * How the device, or a frame, is turned.
 */
public enum Orientation {
    ORIENTATION_PORTRAIT, ORIENTATION_PORTRAIT_UPSIDE, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT
}
