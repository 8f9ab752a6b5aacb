/*
 * Supplies CryptoStateManager with one Crypto per factory instance, built lazily on the first
 * crypto() call, logged once, and returned unchanged afterwards.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.Crypto
import com.microblink.security.CryptoStateManager

internal class CryptoStateFactory(
    private val event: LogEvent = LogEvent.NONE
) : CryptoStateManager.Factory {

    private val crypto: Crypto by lazy {
        CryptoImpl(event).also {
            event.debug { "creating a security context" }
        }
    }

    override fun crypto(): Crypto = crypto
}
