/*
 * Takes part in AndroidX App Startup to set up the barcode client. It initializes BarcodeManager
 * with scanner options and the logcat event source, then returns the manager's client.
 * LoggingInitializer is declared as a dependency, so logging is ready before this runs.
 */
package com.microblink.barcode.recognizer.internal

import android.content.Context
import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import androidx.startup.Initializer

@Keep
internal class BarcodeInitializer : Initializer<BarcodeClient> {

    private val option by lazy { BarcodeScannerOptions.Builder().setBarcodeFormats(0).build() }

    override fun create(context: Context): BarcodeClient {
        // Any failure from initialize is discarded, and client() is still called afterwards.
        runCatching { BarcodeManager.initialize(option, LogcatManager.event()) }
        return BarcodeManager.client()
    }

    /** LogCat Initializer is a dependency for event logging. */
    override fun dependencies(): List<Class<LoggingInitializer>> =
        listOf(LoggingInitializer::class.java)
}
