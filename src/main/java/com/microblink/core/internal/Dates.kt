package com.microblink.core.internal

import androidx.annotation.Keep

import java.util.Date

/**
 *  Convert a date to a formatted String
 *
 *  @return a formatted String in a specific date format
 *  */
@Keep
fun Date.toFormattedString(toDateFormat: String): String {
    // Pattern is passed first, then this date.
    return DateUtils.dateToString(toDateFormat, this)
}
