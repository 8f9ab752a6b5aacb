/*
 * Builds one ScanUIModel per call from the recognizer state. The current ScanUIState picks the
 * screen's buttons, overlays, tooltips and bitmaps, and the session, view and characteristic
 * states supply the scan progress. The mapper keeps no state of its own between calls. The four
 * int constructor values are frame-count thresholds that the branches below compare against the
 * number of frames scanned so far.
 */
package com.microblink.camera.ui.internal

import android.view.View

/**
 * The camera screen's rules: what each scan state shows. The hint limits count the pictures
 * confirmed so far (see TooltipCharacteristics); no tooltip shows when [uiTooltipsEnabled] is off.
 */
internal class RecognizerUiMapper(
    private val alignCameraHintShow: Int,
    private val multiplePhotosHintShow: Int,
    private val addLongPhotosHintShow: Int,
    private val missingDataTooltipShow: Int,
    private val uiTooltipsEnabled: Boolean
) {

    fun map(recognizerState: RecognizerState): ScanUIModel {
        // The frame count drives every threshold below. missingData is false for an empty
        // characteristic list, because any() on nothing returns false.
        val frames = recognizerState.scanSessionState.value.framesScanned
        val torch = recognizerState.recognizerViewState.value.torch
        val missingData = recognizerState.scanCharacteristic.value.any { !it.isFound }
        val exit = ButtonDomainModel(isEnabled = true, visibility = View.VISIBLE)
        // The when is an expression over a sealed class, so a new ScanUIState subtype will not
        // compile until it gets a branch here.
        return when (val state = recognizerState.scanUIState.value) {
            ScanUIState.NONE -> ScanUIModel()
            ScanUIState.NoCameraPermission -> ScanUIModel(exitScanButton = exit)
            // The finish button appears and is enabled only once a frame is scanned. With
            // addLongPhotosHintShow = 2, the add-photos tooltip shows at 1 or 2 frames and never
            // at 0. A limit of 0 makes the range 1..0 empty, so that tooltip never shows.
            ScanUIState.Scanning -> ScanUIModel(
                exitScanButton = exit,
                torchButton = ButtonDomainModel(isActivated = torch, isEnabled = true, visibility = View.VISIBLE),
                captureButton = ButtonDomainModel(isEnabled = true, visibility = View.VISIBLE),
                finishScanButton = ButtonDomainModel(isEnabled = frames > 0, visibility = if (frames > 0) View.VISIBLE else View.GONE),
                scanFrameActivated = true,
                displayInitialTooltip = uiTooltipsEnabled && frames <= alignCameraHintShow,
                displayAddMorePhotosTooltip = uiTooltipsEnabled && frames in 1..addLongPhotosHintShow
            )
            // While the shot is taken, the torch and capture buttons stay visible, but their
            // isEnabled keeps ButtonDomainModel's default, as do all fields of the finish button.
            ScanUIState.CapturingFrame -> ScanUIModel(
                exitScanButton = exit,
                torchButton = ButtonDomainModel(isActivated = torch, visibility = View.VISIBLE),
                captureButton = ButtonDomainModel(visibility = View.VISIBLE),
                capturingOverlayVisibility = View.VISIBLE,
                imageAnimation = ImageAnimation.CAPTURE
            )
            is ScanUIState.CapturedFrame -> ScanUIModel(
                exitScanButton = exit,
                confirmImageButton = ButtonDomainModel(isEnabled = true, visibility = View.VISIBLE),
                retakeButton = ButtonDomainModel(isEnabled = true, visibility = View.VISIBLE),
                displayMissingDataLoading = recognizerState.scanSessionState.value.receiptDataInProgress,
                displayBlurryTooltip = uiTooltipsEnabled && state.isImageBlurry,
                displayMissingDataTooltip = uiTooltipsEnabled && missingData && frames >= missingDataTooltipShow,
                pendingBitmap = state.takePictureResult.bitmap()
            )
            is ScanUIState.ConfirmingCapturedFrame -> ScanUIModel(
                exitScanButton = exit,
                progressBarVisibility = View.VISIBLE,
                displayStartNewImageImageHereTooltip = uiTooltipsEnabled && frames <= multiplePhotosHintShow,
                imageAnimation = ImageAnimation.CONFIRM,
                confirmedBitmap = state.bitmapResult,
                pendingBitmap = state.bitmapResult.bitmap()
            )
            ScanUIState.FinishedScan -> ScanUIModel(
                exitScanButton = exit,
                progressBarVisibility = View.VISIBLE
            )
        }
    }
}
