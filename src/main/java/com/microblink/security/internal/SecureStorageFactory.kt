/*
 * Creates a new SecureStorageImpl for every requested CryptoState, with no caching, and logs the
 * state at debug level; SecureStorageInitializer hands this factory to SecureStorageManager.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorage
import com.microblink.security.SecureStorageManager

internal class SecureStorageFactory(
    private val event: LogEvent = LogEvent.NONE
) : SecureStorageManager.Factory {
    override fun storage(state: CryptoState): SecureStorage {
        return SecureStorageImpl(state).also {
            event.debug { "creating security storage $state" }
        }
    }
}
