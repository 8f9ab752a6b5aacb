/*
 * Two helpers that pass a message string to LogcatManager as a debug event.
 */
package com.microblink.camera.ui.internal

import com.microblink.logcat.LogcatManager

internal fun error(message: String) {
    LogcatManager.event().debug { message }
}

internal fun log(message: String) {
    LogcatManager.event().debug { message }
}
