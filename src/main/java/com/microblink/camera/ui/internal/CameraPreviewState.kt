/*
 * Preview states: started, stopped, or blocked by denied camera permission.
 */
package com.microblink.camera.ui.internal

enum class CameraPreviewState {
    PREVIEW_STARTED, PREVIEW_STOPPED, PERMISSION_DENIED
}
