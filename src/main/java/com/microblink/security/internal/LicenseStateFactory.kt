/*
 * Supplies LicenseStateManager with one License per factory instance, created lazily on the first
 * license() call, logged once, and reused afterwards.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.License
import com.microblink.security.LicenseStateManager

internal class LicenseStateFactory(
    private val event: LogEvent = LogEvent.NONE
) : LicenseStateManager.Factory {

    private val license: License by lazy {
        LicenseImpl(event).also {
            event.debug { "creating a network context" }
        }
    }

    override fun license(): License = license
}
