/*
 * Converts a date-time string from one format pattern to another, returning null when the source
 * pattern does not parse it.
 */
@file:JvmName("Strings")

package com.microblink.core.internal

import androidx.annotation.Keep

@Keep
fun String.toDateTimeFormat(fromDateFormat: String, toDateFormat: String): String? {
    val date = DateUtils.parseDateTime(this, fromDateFormat) ?: return null
    return DateUtils.dateToString(toDateFormat, date)
}
