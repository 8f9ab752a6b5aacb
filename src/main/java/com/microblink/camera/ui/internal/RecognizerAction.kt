/*
 * Lists every request the recognizer screen can act on, either as a singleton or as a data class
 * carrying the one value that request needs.
 */
package com.microblink.camera.ui.internal

import com.microblink.CameraCaptureListener
import com.microblink.ScanOptions

internal sealed class RecognizerAction {
    data object RequestCameraPermission: RecognizerAction()
    data class InitializeRecognizer(val scanOptions: ScanOptions) : RecognizerAction()
    data class MoveFurtherSuggestion(val visibility: Int): RecognizerAction()
    data class MoveCloserSuggestion(val visibility: Int): RecognizerAction()
    data object FinishScan: RecognizerAction()
    data object CancelScan: RecognizerAction()
    /**
     * Carries the listener that should receive the outcome of this capture.
     */
    data class TakePicture(val takePictureListener: CameraCaptureListener): RecognizerAction()
}
