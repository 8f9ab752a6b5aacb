/*
 * Holds the camera screen's layout math: the fraction of overlay height above the visible strip
 * (0.2 gives 0.8), and dp-to-pixel conversion.
 */
package com.microblink.camera.ui.internal

import android.content.Context
import android.util.TypedValue

/**
 * The part of the overlay's height above the previous picture's visible strip: the confirmed
 * picture moves up until only [previousFrameOverlayPercentage] of it shows.
 */
internal fun calculateOffsetFromTop(previousFrameOverlayPercentage: Float): Float = 1f - previousFrameOverlayPercentage

/**
 * At density 2, 8 dp gives 16 px.
 */
internal fun Context.convertDpToPixels(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
