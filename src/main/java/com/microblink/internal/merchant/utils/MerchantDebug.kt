/*
 * Gives merchant code a one-call helper that sends a message to the debug log.
 */
package com.microblink.internal.merchant.utils

import com.microblink.logcat.LogcatManager

internal fun log(message: String) {
    LogcatManager.event().debug { message }
}
