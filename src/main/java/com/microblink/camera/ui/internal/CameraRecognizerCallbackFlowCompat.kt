/*
 * Turns each camera recognizer callback into an emission on a matching shared flow, so collectors
 * can observe results, pictures, preview changes, permission denial and errors instead of
 * implementing the callback. Every override launches a coroutine in the supplied scope and emits
 * there, so the suspending emit never runs on the caller's thread. The flows use default settings
 * and replay nothing: a value emitted while no collector is subscribed is lost, so collectors must
 * subscribe before the camera starts calling back. Both exception callbacks feed one flow.
 */
package com.microblink.camera.ui.internal

import com.microblink.CameraRecognizerCallback
import com.microblink.Media
import com.microblink.RecognizerResult
import com.microblink.core.ScanResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.io.File

// this class makes sharing of recognition results easier to handle by having them handled as shared flow
// instead of triggering them via callback
internal class CameraRecognizerCallbackFlowCompat(private val coroutineScope: CoroutineScope) :
    CameraRecognizerCallback {

    /**
     * Finished scan results travel with their media as one pair, so a collector gets both from a
     * single emission.
     */
    private val _recognizerDoneFlow = MutableSharedFlow<Pair<ScanResults, Media>>()
    /**
     * Exposed read-only, and the cast widens the media to nullable for collectors.
     */
    internal val recognizerDone = _recognizerDoneFlow as SharedFlow<Pair<ScanResults, Media?>>

    internal val _recognizerResult = MutableSharedFlow<RecognizerResult>()

    @Suppress("unused")
    val recognizerResult = _recognizerResult as SharedFlow<RecognizerResult>

    private val _confirmPicture = MutableSharedFlow<File>()

    @Suppress("unused")
    val confirmPicture = _confirmPicture as SharedFlow<File>

    private val _onPermissionDenied = MutableSharedFlow<Unit>()

    @Suppress("unused")
    val onPermissionDenied = _onPermissionDenied

    private val _onPreviewStarted = MutableSharedFlow<Unit>()

    @Suppress("unused")
    val onPreviewStarted = _onPreviewStarted

    private val _onPreviewStopped = MutableSharedFlow<Unit>()

    @Suppress("unused")
    val onPreviewStopped = _onPreviewStopped

    private val _onException = MutableSharedFlow<Throwable>()

    @Suppress("unused")
    val onException = _onException

    override fun onConfirmPicture(file: File) {
        // With no buffer, emit suspends until every current collector has taken the value, so it
        // runs in its own coroutine rather than in the callback.
        coroutineScope.launch {
            _confirmPicture.emit(file)
        }
    }

    override fun onException(throwable: Throwable) {
        coroutineScope.launch {
            _onException.emit(throwable)
        }
    }

    override fun onPermissionDenied() {
        coroutineScope.launch {
            _onPermissionDenied.emit(Unit)
        }
    }

    override fun onPreviewStarted() {
        coroutineScope.launch {
            _onPreviewStarted.emit(Unit)
        }
    }

    override fun onPreviewStopped() {
        coroutineScope.launch {
            _onPreviewStopped.emit(Unit)
        }
    }

    override fun onRecognizerDone(results: ScanResults, media: Media) {
        coroutineScope.launch {
            _recognizerDoneFlow.emit(results to media)
        }
    }

    override fun onRecognizerException(e: Throwable) {
        // Forwards the error to onException collectors.
        coroutineScope.launch {
            _onException.emit(e)
        }
    }

    override fun onRecognizerResultsChanged(result: RecognizerResult) {
        log("onRecognizerResultsChanged: $result")
        // The log before the launch and the one inside it show when the callback arrived and when
        // the emission actually ran.
        coroutineScope.launch {
            log("emit onRecognizerResultsChanged: $result")
            _recognizerResult.emit(result)
        }
    }
}
