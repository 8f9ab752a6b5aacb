package com.teltelin.answer.utils

import android.content.res.Resources

/**
 * Extension properties for converting between pixels and dp
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the system display density and truncates. At density 3, 30.px is 90 and 90.dp is
 * 30.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
