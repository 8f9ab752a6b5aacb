/*
 * Declares the tooltip text view so that layouts can inflate it and the screen can read its
 * measured height.
 */
package com.microblink.camera.ui.internal

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tooltip of the camera screen: a line of text on a dark bubble, hidden (alpha 0) until faded in.
 */
internal class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Pixel height, 0 until the view is laid out.
     */
    val toolTipHeight: Float
        get() = height.toFloat()
}
