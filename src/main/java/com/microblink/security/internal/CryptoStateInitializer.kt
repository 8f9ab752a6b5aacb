/*
 * At app startup, and after LoggingInitializer, registers a CryptoStateFactory with
 * CryptoStateManager. It returns the manager's Crypto as the value of this startup component.
 */
package com.microblink.security.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import com.microblink.security.Crypto
import com.microblink.security.CryptoStateManager

internal class CryptoStateInitializer: Initializer<Crypto> {

    override fun create(context: Context): Crypto {
        // A failed registration is only logged, so startup goes on; what crypto() returns below
        // then depends on the manager alone.
        runCatching {
            CryptoStateManager.initialize(
                CryptoStateFactory(LogcatManager.event())
            )
        }.onFailure {
            LogcatManager.event().exception { it }
        }
        return CryptoStateManager.crypto()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggingInitializer::class.java)
    }
}
