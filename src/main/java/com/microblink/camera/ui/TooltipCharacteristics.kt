/*
 * Serializable set of five tooltip settings, exposed only through getters and built only by
 * Builder.
 */
package com.microblink.camera.ui

import java.io.Serializable

/**
 * When the camera screen shows its tooltips, counted in the pictures confirmed so far: the
 * align-the-edges hint up to [maxFramesShowAlignHint] pictures, the add-more-photos hint and the
 * start-the-next-photo-here hint up to their maximums, and the missing-data tooltip from
 * [minFramesMissingDataTooltip] pictures on while a field is still missing.
 */
class TooltipCharacteristics private constructor(
    private val maxFramesShowAlignHint: Int,
    private val maxFramesMultiplePhotosHint: Int,
    private val maxFramesLongReceiptAddPhotosHint: Int,
    private val minFramesMissingDataTooltip: Int,
    private val displayTooltips: Boolean
) : Serializable {

    fun maxFramesShowAlignHint() = maxFramesShowAlignHint
    fun maxFramesMultiplePhotosHint() = maxFramesMultiplePhotosHint
    fun maxFramesLongReceiptAddPhotosHint() = maxFramesLongReceiptAddPhotosHint
    fun minFramesMissingDataTooltip() = minFramesMissingDataTooltip
    fun displayTooltips() = displayTooltips

    class Builder {
        /**
         * Builder has no setters, so every instance holds these same values: an align hint maximum
         * of 0, both photo hint maximums at 1, the missing-data tooltip from 2, and tooltips
         * shown.
         */
        fun build() = TooltipCharacteristics(
            maxFramesShowAlignHint = 0,
            maxFramesMultiplePhotosHint = 1,
            maxFramesLongReceiptAddPhotosHint = 1,
            minFramesMissingDataTooltip = 2,
            displayTooltips = true
        )
    }
}
