package com.microblink.camera.ui.internal

/**
 * What the recognizer view is asked to do (the torch) and what its camera reports.
 */
internal data class RecognizerViewState(
    val torch: Boolean = false,
    val cameraPreviewState: CameraPreviewState = CameraPreviewState.PREVIEW_STOPPED
)
