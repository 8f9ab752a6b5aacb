/*
 * Initializes the receipt SDK at app startup through AndroidX App Startup, and logs any failure
 * instead of rethrowing it, so app startup continues.
 */
package com.microblink.internal

import android.content.Context
import androidx.annotation.Keep
import com.microblink.BlinkReceiptSdk
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import androidx.startup.Initializer

@Keep
class ReceiptSdkInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        runCatching {
            BlinkReceiptSdk.initialize(context)
        }.onFailure { error ->
            LogcatManager.event().exception { error }
        }
    }

    /**
     * Naming LoggingInitializer as a dependency makes App Startup run it before create.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(LoggingInitializer::class.java)
    }
}
