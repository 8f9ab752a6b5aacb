package com.microblink.camera.ui.internal

import android.graphics.Bitmap
import android.view.View
import com.microblink.BitmapResult

/**
 * Everything the camera screen shows for one state: its buttons, overlays, tooltips, the image
 * animation to play, the picture to hand the recognizer ([confirmedBitmap]) and the captured
 * picture on show ([pendingBitmap]).
 */
internal data class ScanUIModel(
    val exitScanButton: ButtonDomainModel = ButtonDomainModel(),
    val torchButton: ButtonDomainModel = ButtonDomainModel(),
    val captureButton: ButtonDomainModel = ButtonDomainModel(),
    val confirmImageButton: ButtonDomainModel = ButtonDomainModel(),
    val retakeButton: ButtonDomainModel = ButtonDomainModel(),
    val finishScanButton: ButtonDomainModel = ButtonDomainModel(),
    val progressBarVisibility: Int = View.GONE,
    val capturingOverlayVisibility: Int = View.GONE,
    val scanFrameActivated: Boolean = false,
    val displayMissingDataLoading: Boolean = false,
    val displayInitialTooltip: Boolean = false,
    val displayAddMorePhotosTooltip: Boolean = false,
    val displayBlurryTooltip: Boolean = false,
    val displayMissingDataTooltip: Boolean = false,
    val displayStartNewImageImageHereTooltip: Boolean = false,
    val imageAnimation: ImageAnimation = ImageAnimation.NONE,
    val confirmedBitmap: BitmapResult? = null,
    val pendingBitmap: Bitmap? = null
)
