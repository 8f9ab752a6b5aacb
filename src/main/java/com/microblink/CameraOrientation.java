/*
 * Four values, one for each quarter turn of the frame.
 */
package com.microblink;

/**
 * How a frame is turned relative to the upright receipt.
 */
public enum CameraOrientation {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UPSIDE
}
