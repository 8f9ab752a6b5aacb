/*
 * Holds the recognizer screen's mutable state in one object, with the observable parts as state
 * flows and the rest as plain fields.
 */
package com.microblink.camera.ui.internal

import android.graphics.Bitmap
import com.microblink.BitmapResult
import com.microblink.camera.ui.CameraCharacteristics
import kotlinx.coroutines.flow.MutableStateFlow

internal class RecognizerState {
    /**
     * Starts at NONE until a scan state is posted.
     */
    val scanUIState = MutableStateFlow<ScanUIState>(ScanUIState.NONE)
    /**
     * Plain fields like this one are not observable, so changing them notifies no collector.
     */
    var currentImage: BitmapResult? = null
    val recognizerViewState = MutableStateFlow(RecognizerViewState())
    val scanSessionState = MutableStateFlow(ScanSessionState())
    val scanCharacteristic = MutableStateFlow(emptyList<ScanCharacteristicItem>())
    var cameraCharacteristics: CameraCharacteristics? = null
    var lastConfirmedBitmap: Bitmap? = null
}
