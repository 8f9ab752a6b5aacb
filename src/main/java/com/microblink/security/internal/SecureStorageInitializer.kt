/*
 * Registers a SecureStorageFactory with SecureStorageManager at startup and produces no value. A
 * registration failure is only logged, so startup continues.
 */
package com.microblink.security.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogcatManager
import com.microblink.security.SecureStorageManager

internal class SecureStorageInitializer: Initializer<Unit> {

    override fun create(context: Context) {
        runCatching {
            SecureStorageManager.initialize(
                SecureStorageFactory(LogcatManager.event())
            )
        }.onFailure {
            LogcatManager.event().exception { it }
        }
    }

    /**
     * LoggingInitializer runs first through CryptoStateInitializer's own dependency on it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CryptoStateInitializer::class.java)
    }
}
