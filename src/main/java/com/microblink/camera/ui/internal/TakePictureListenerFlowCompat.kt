/*
 * Turns camera capture callbacks into two shared flows, one of captured bitmaps and one of
 * failures, by emitting each callback's value in a coroutine launched on the given scope. Both
 * flows are built with no replay and no buffer, so a value emitted while nobody collects is
 * dropped, and a collector that starts later never sees it.
 */
package com.microblink.camera.ui.internal

import com.microblink.BitmapResult
import com.microblink.CameraCaptureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

// hands the pictures the recognizer view takes on as a shared flow, as CameraRecognizerCallbackFlowCompat does
internal class TakePictureListenerFlowCompat(private val coroutineScope: CoroutineScope) : CameraCaptureListener {

    private val _bitmapResultFlow = MutableSharedFlow<BitmapResult>()

    val bitmapResultFlow: SharedFlow<BitmapResult> = _bitmapResultFlow

    private val _exceptionFlow = MutableSharedFlow<Throwable>()

    val exceptionFlow: SharedFlow<Throwable> = _exceptionFlow

    override fun onCaptured(result: BitmapResult) {
        coroutineScope.launch {
            _bitmapResultFlow.emit(result)
        }
    }

    override fun onException(throwable: Throwable) {
        log("take picture failed: $throwable")
        coroutineScope.launch {
            _exceptionFlow.emit(throwable)
        }
    }
}
