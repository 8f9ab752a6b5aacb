/*
 * Drives a camera receipt scan screen. It keeps one RecognizerState and turns user calls (capture,
 * confirm, retake, finish, cancel, torch, permission results) into state changes. One-off commands
 * go to the view through the action flow, and final outcomes go out through
 * cameraRecognizerResults. Camera and recognizer callbacks arrive through the two listener
 * adapters and are collected in viewModelScope, where they update the state or cache the latest
 * frame and merchant results. Each scanUIState change and each mapped frame result rebuilds
 * viewState from the whole RecognizerState with uiMapper, so initialize() must run once after
 * construction to register these collectors.
 */
package com.microblink.camera.ui.internal

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import androidx.core.content.PermissionChecker
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.microblink.BlinkReceiptSdk
import com.microblink.EdgeDetectionResult
import com.microblink.FrameResults
import com.microblink.MerchantRecognizerResult
import com.microblink.ScanOptions
import com.microblink.TakePictureResult
import com.microblink.camera.ui.CameraCharacteristics
import com.microblink.camera.ui.CameraRecognizerResults
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

internal class RecognizerScanViewModel(
    private val cameraCharacteristics: CameraCharacteristics,
    private val scanOptions: ScanOptions,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Single holder of scan state; the methods and collectors below read or write it, and uiMapper
     * reads it whole to build viewState.
     */
    private val recognizerState: RecognizerState = RecognizerState()

    /**
     * No replay and no buffer, so emit suspends until current collectors take the result, and a
     * result emitted while nothing collects is not kept.
     */
    private val _cameraRecognizerResults =
        MutableSharedFlow<CameraRecognizerResults>()
    internal val cameraRecognizerResults: SharedFlow<CameraRecognizerResults> =
        _cameraRecognizerResults

    /**
     * Starts from a default ScanUIModel and is only ever replaced wholesale by uiMapper output,
     * never patched field by field.
     */
    private val _viewStateMutable = MutableStateFlow(ScanUIModel())
    internal val viewState = _viewStateMutable.asStateFlow()

    private val takePictureListener = TakePictureListenerFlowCompat(viewModelScope)
    internal val cameraRecognizerListener = CameraRecognizerCallbackFlowCompat(viewModelScope)
    internal val action: SharedFlow<RecognizerAction>
        get() = _action.asSharedFlow()

    /**
     * One slot of extra buffer lets an action be emitted without suspending while a collector is
     * still handling the previous one.
     */
    private val _action = MutableSharedFlow<RecognizerAction>(extraBufferCapacity = 1)

    /**
     * Latest frame and merchant results, kept apart so the last combine in
     * initRecognizerViewObservers can pair them; nothing here resets them to null, so old values
     * stay until replaced.
     */
    private val frameResultFlow = MutableStateFlow<FrameResults?>(null)
    private val merchantResultFlow = MutableStateFlow<MerchantRecognizerResult?>(null)

    /**
     * Properties initialise in declaration order, so the two mappers at the bottom of the class do
     * not exist yet here and must only be used from initialize() onward.
     */
    init {
        BlinkReceiptSdk.frameResults(true)
        recognizerState.cameraCharacteristics = cameraCharacteristics
    }

    /**
     * Emits in a new coroutine so callers need not suspend while collectors of
     * cameraRecognizerResults take the result.
     */
    internal fun cancelScan() {
        viewModelScope.launch {
            _cameraRecognizerResults.emit(
                CameraRecognizerResults.Cancelled
            )
        }
    }

    internal fun captureImage() {
        // Ignores repeated calls while a capture is pending; the bitmap collector moves the state
        // on to CapturedFrame when a picture arrives.
        if (recognizerState.scanUIState.value is ScanUIState.CapturingFrame) {
            return
        }

        viewModelScope.launch {
            recognizerState.scanUIState.value = ScanUIState.CapturingFrame
            // TakePicture carries takePictureListener, whose bitmapResultFlow and exceptionFlow
            // are collected in initRecognizerViewObservers.
            _action.emit(RecognizerAction.TakePicture(takePictureListener))
        }
    }

    internal fun confirmImage() {
        if (recognizerState.scanUIState.value is ScanUIState.ConfirmingCapturedFrame) {
            return
        }
        // The count rises synchronously, before the coroutine looks for an image; it lives in
        // scanSessionState, which uiMapper receives with the rest of RecognizerState.
        recognizerState.scanSessionState.update {
            it.copy(framesScanned = it.framesScanned + 1)
        }

        viewModelScope.launch {
            // currentImage is set by the bitmap collector and cleared by imageAdditionComplete, so
            // confirming with no captured picture reaches the error branch.
            val currentImage = recognizerState.currentImage
            if (currentImage != null) {
                recognizerState.scanUIState.value =
                    ScanUIState.ConfirmingCapturedFrame(currentImage)
            } else {
                error("No current image found in state")
            }
        }
    }

    internal fun finishScan() {
        if (recognizerState.scanUIState.value is ScanUIState.FinishedScan) {
            return
        }
        // Finishing counts as one more frame, the same as confirming.
        recognizerState.scanSessionState.update {
            it.copy(framesScanned = it.framesScanned + 1)
        }

        viewModelScope.launch {
            recognizerState.scanUIState.value = ScanUIState.FinishedScan
            // Races the picture confirmation, or an immediate success when frames are not stored,
            // against a recognizer exception; take(1) keeps only the first and stops collecting.
            // Example: with storeFrames() false, flowOf emits Result.success(null) at once, so a
            // later onException value is never seen here.
            merge(
                //In case we are avoiding file storage, this will be always emitted
                if (scanOptions.storeFrames()) {
                    cameraRecognizerListener.confirmPicture
                        .map { file ->
                            Result.success(file)
                        }
                } else {
                    flowOf(Result.success(null))
                }
                ,
                //In case of exception
                cameraRecognizerListener.onException.map {
                    Result.failure(it)
                }
            ).take(1).collect { result ->
                if (result.isSuccess) {
                    // This only requests FinishScan from the view; the Success result for callers
                    // is emitted by the recognizerDone collector, not here.
                    _action.emit(RecognizerAction.FinishScan)
                } else if (result.isFailure) {
                    // Falls back to a fixed message when there is no exception or it has no
                    // message.
                    val errorMessage = result.exceptionOrNull()?.message
                        ?: "Recognizer Finish Scan operation failed."
                    error(errorMessage)
                    _cameraRecognizerResults.emit(
                        CameraRecognizerResults.Exception(
                            result.exceptionOrNull() ?: Throwable(errorMessage)
                        )
                    )
                }
            }
        }

    }

    /**
     * Read from cameraCharacteristics on each access rather than cached, as is scanRegion below.
     */
    internal val previousFrameOverlayPercentage get() =
        cameraCharacteristics.previousFrameOverlayPercentage


    internal val scanRegion: RectF get() = cameraCharacteristics.scanRegion

    /**
     * Clears the pending capture so a later confirmImage finds none, keeps the confirmed bitmap
     * (null allowed) and returns to Scanning.
     */
    internal fun imageAdditionComplete(confirmedBitmap: Bitmap?) {
        viewModelScope.launch {
            recognizerState.apply {
                currentImage = null
                lastConfirmedBitmap = confirmedBitmap
                scanUIState.value = ScanUIState.Scanning
            }
        }
    }

    internal fun permissionDenied(
        previouslyAsked: Boolean = false,
    ) {
        log("Camera permissions denied")
        // A prior ask, a null config or disabled permission handling each block the request.
        // Example: previouslyAsked false with enableCameraPermissionHandling true gives true; a
        // null config gives false.
        val shouldRequestPermission =
            previouslyAsked.not() &&
                    (recognizerUIConfig()?.enableCameraPermissionHandling ?: false)
        log("Requesting permission for camera access $shouldRequestPermission")
        viewModelScope.launch {
            if (shouldRequestPermission) {
                log("Sending request for camera access")
                _action.emit(RecognizerAction.RequestCameraPermission)
            }
            // The state becomes NoCameraPermission whether or not a request was sent.
            recognizerState.scanUIState.value = ScanUIState.NoCameraPermission
        }
    }

    internal fun permissionGranted() {
        log("Camera permissions granted")
        viewModelScope.launch {
            log("Request Recognizer Initialization")
            // State moves to Scanning before the view is asked to initialise the recognizer with
            // scanOptions.
            recognizerState.scanUIState.update { ScanUIState.Scanning }
            _action.emit(RecognizerAction.InitializeRecognizer(scanOptions))
        }
    }

    /**
     * These return the live objects held in RecognizerState, so callers can observe them and,
     * where they are mutable, write them.
     */
    internal fun recognizerReceiptData() = recognizerState.scanCharacteristic
    internal fun recognizerUIConfig() = recognizerState.cameraCharacteristics
    internal fun recognizerUIState() = recognizerState.scanUIState
    internal fun recognizerViewState() = recognizerState.recognizerViewState


    internal fun retakeImage() {
        // Returns to Scanning without clearing currentImage; only imageAdditionComplete clears it.
        if (recognizerState.scanUIState.value is ScanUIState.Scanning) {
            return
        }
        viewModelScope.launch {
            recognizerState.apply {
                scanUIState.value = ScanUIState.Scanning
            }
        }
    }

    internal fun toggleTorch() {
        // Runs synchronously on the caller's thread as a read-copy-write of recognizerViewState
        // that flips only the torch flag.
        val value = recognizerState.recognizerViewState.value
        log("Toggle torch current value is ${value.torch} updating value to ${!value.torch}")
        recognizerState.recognizerViewState.value =
            value.copy(
                torch = !value.torch
            )
    }

    /**
     * Checked against the application context, so no Activity is needed.
     */
    private fun cameraPermissionGranted() =
        PermissionChecker.checkSelfPermission(
            getApplication(),
            Manifest.permission.CAMERA
        ) == PermissionChecker.PERMISSION_GRANTED

    private fun initRecognizerStateObservers() {
        // A StateFlow hands its current value to a new collector, so viewState is rebuilt once on
        // registration and again on later changes (equal consecutive values are skipped).
        recognizerState.scanUIState
            .onEach { scanUIState ->
                log("Scan UI state change to $scanUIState")
                _viewStateMutable.update {
                    uiMapper.map(
                        recognizerState = recognizerState
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun initRecognizerViewObservers() {

        // The filter drops any other element type, so the cast below only narrows the type for
        // blurry().
        takePictureListener.bitmapResultFlow
            .filter { it is TakePictureResult }
            .onEach { result ->
                result as TakePictureResult
                // Stores the picture for confirmImage and enters CapturedFrame, which lets the
                // frame-result combine below start mapping.
                recognizerState.apply {
                    currentImage = result
                    scanUIState.value = ScanUIState.CapturedFrame(
                        takePictureResult = result,
                        isImageBlurry = result.blurry()
                    )
                }
            }.launchIn(viewModelScope)

        // A picture that could not be taken ends the scan with its failure, as a failed finish does.
        takePictureListener.exceptionFlow
            .onEach { _cameraRecognizerResults.emit(CameraRecognizerResults.Exception(it)) }
            .launchIn(viewModelScope)

        // Pair's first and second go to Success in that order; this is the only place a Success
        // result is emitted.
        cameraRecognizerListener.recognizerDone
            .onEach { recognizerResultPlusFrameResult ->
                _cameraRecognizerResults.emit(
                    CameraRecognizerResults.Success(
                        recognizerResultPlusFrameResult.first,
                        recognizerResultPlusFrameResult.second
                    )
                )
            }.launchIn(viewModelScope)

        // combine re-emits when either the UI state or the latest recognizer result changes, so
        // the last result is handled again on each state change. Example: an edge-detection result
        // followed by a switch to CapturedFrame sends MoveCloserSuggestion(View.GONE).
        combine(
            recognizerState.scanUIState,
            cameraRecognizerListener.recognizerResult
        ) { a, b -> Pair(a, b) }
            .onEach { (state, result) ->
                if (result is MerchantRecognizerResult) {
                    merchantResultFlow.value = result
                } else if (result is FrameResults) {
                    frameResultFlow.value = result
                } else if (result is EdgeDetectionResult) {
                    val edgeResult = result.state()
                    if (state is ScanUIState.Scanning) {
                        log("EDGE_DETECTION Collected $result")
                        //Only display suggestion when view is in ScanUIState.Scanning state
                        val suggestionTextStringId = when (edgeResult.state()) {
                            1 -> View.VISIBLE
                            else -> View.GONE
                        }
                        _action.emit(
                            RecognizerAction.MoveCloserSuggestion(suggestionTextStringId)
                        )
                    } else {
                        _action.emit(
                            RecognizerAction.MoveCloserSuggestion(View.GONE)
                        )
                    }
                } else {
                    // Any other result type marks receipt data as in progress; the frame-result
                    // collector below clears the flag after mapping.
                    recognizerState.scanSessionState.update {
                        it.copy(receiptDataInProgress = true)
                    }
                    log("RecognizerResult Collected $result")
                }
            }.launchIn(viewModelScope)

        // Each preview callback overwrites only cameraPreviewState and keeps torch and the other
        // view fields.
        cameraRecognizerListener.onPreviewStarted.onEach {
            recognizerState.recognizerViewState.value =
                recognizerState.recognizerViewState.value.copy(
                    cameraPreviewState = CameraPreviewState.PREVIEW_STARTED
                )
        }.launchIn(viewModelScope)

        //On preview stopped
        cameraRecognizerListener.onPreviewStopped.onEach {
            recognizerState.recognizerViewState.value =
                recognizerState.recognizerViewState.value.copy(
                    cameraPreviewState = CameraPreviewState.PREVIEW_STOPPED
                )
        }.launchIn(viewModelScope)

        //On permission denied
        cameraRecognizerListener.onPermissionDenied.onEach {
            recognizerState.recognizerViewState.value =
                recognizerState.recognizerViewState.value.copy(
                    cameraPreviewState = CameraPreviewState.PERMISSION_DENIED
                )
        }.launchIn(viewModelScope)

        //Collect frame results
        combine(
            recognizerState.scanUIState,
            frameResultFlow,
            merchantResultFlow,
        ) { a, b, c -> Triple(a, b, c) }
            .filter { (state, frameResult, merchantResult) ->
                state is ScanUIState.CapturedFrame && (frameResult != null || merchantResult != null)
            }.onEach { (scanUIState, frameResult, merchantResult) ->
                log(
                    """"
                    Collect combined ScanUIState and Results:
                    ScanUIState: $scanUIState
                    FrameResult: [${frameResult?.receiptDate() ?: frameResult?.receiptDateTime()}] ~ ${frameResult?.total()} 
                    MerchantResult: ${merchantResult?.name}
                """.trimIndent()
                )

                // Reached only in CapturedFrame with at least one result present, though either
                // may still be null here. Because the cached results are never cleared, entering
                // CapturedFrame again maps the last results at once, before any new ones arrive.
                val characteristics =
                    receiptDataMapper
                        .mapReceiptDataItemFromFrameResult(
                            frameResults = frameResult,
                            merchantResult = merchantResult
                        )
                recognizerState.scanCharacteristic.value = characteristics
                recognizerState.scanSessionState.update {
                    it.copy(receiptDataInProgress = false)
                }
                // Rebuilt here as well because scanCharacteristic and receiptDataInProgress
                // changed without a scanUIState change.
                _viewStateMutable.update {
                    uiMapper.map(
                        recognizerState = recognizerState
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun initializeUIState() {
        // permissionDenied gets previouslyAsked false, so on a first start it may request the
        // permission.
        if (cameraPermissionGranted()) {
            permissionGranted()
        } else {
            permissionDenied()
        }
        log("Initialize UI State ${recognizerState.scanUIState.value}")
    }

    /**
     * Must run once after construction: nothing is collected before it, and each call launches
     * another set of collectors, so a second call would handle every event twice.
     */
    internal fun initialize() {
        initRecognizerStateObservers()
        initializeUIState()
        initRecognizerViewObservers()
    }

    /**
     * Built from the configured scan characteristic items; ready only once construction ends,
     * since it is declared after init.
     */
    private val receiptDataMapper =
        ScanCharacteristicsOptionMapper(
            options = cameraCharacteristics.scanCharacteristics.items()
        )

    /**
     * Takes the tooltip frame limits and the display switch from tooltipCharacteristics once, at
     * construction.
     */
    private val uiMapper =
        RecognizerUiMapper(
            alignCameraHintShow = cameraCharacteristics.tooltipCharacteristics
                .maxFramesShowAlignHint(),
            multiplePhotosHintShow = cameraCharacteristics.tooltipCharacteristics
                .maxFramesMultiplePhotosHint(),
            addLongPhotosHintShow = cameraCharacteristics.tooltipCharacteristics
                .maxFramesLongReceiptAddPhotosHint(),
            missingDataTooltipShow = cameraCharacteristics.tooltipCharacteristics
                .minFramesMissingDataTooltip(),
            uiTooltipsEnabled = cameraCharacteristics.tooltipCharacteristics.displayTooltips()
        )

}
