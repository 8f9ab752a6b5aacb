@file:JvmName("LogStates")

package com.microblink.logcat.internal

/**
 * Convert text value to its corresponding `LogState` instance.
 *
 * @receiver Log state as a text value.
 * @return `LogState` instance corresponding to its text value.
 */
internal fun String.toLogState() = when (this) {
    "enabled" -> LogState.Enabled
    else -> LogState.Disabled
}
