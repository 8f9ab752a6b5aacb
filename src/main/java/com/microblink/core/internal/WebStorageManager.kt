/*
 * Wipes all data held by the given WebStorage, reporting any thrown error to the log events
 * instead of letting it propagate.
 */
package com.microblink.core.internal

import android.webkit.WebStorage

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent

@Keep
class WebStorageManager(
    private val manager: WebStorage,
    private val events: LogEvent = LogEvent.NONE
) {

    fun removeAll() {
        try {
            manager.deleteAllData()
        } catch (exception: Throwable) {
            events.exception { exception }
        }
    }
}
