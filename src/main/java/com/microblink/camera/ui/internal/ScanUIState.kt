/*
 * Names each step of the camera screen as a sealed type. Only CapturedFrame and
 * ConfirmingCapturedFrame carry data: the taken picture with its blur flag, and the picture being
 * confirmed.
 */
package com.microblink.camera.ui.internal

import com.microblink.BitmapResult
import com.microblink.TakePictureResult

/**
 * The step the camera screen is at.
 */
internal sealed class ScanUIState {
    data object NONE : ScanUIState()
    data object Scanning : ScanUIState()
    data object CapturingFrame : ScanUIState()
    data class CapturedFrame(val takePictureResult: TakePictureResult, val isImageBlurry: Boolean) : ScanUIState()
    data class ConfirmingCapturedFrame(val bitmapResult: BitmapResult) : ScanUIState()
    data object FinishedScan : ScanUIState()
    data object NoCameraPermission : ScanUIState()
}
