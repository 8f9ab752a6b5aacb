/*
 * Keeps one process-wide factory for barcode clients. initialize stores the factory it is given,
 * or by default one built from the scanner options and logger. client then asks the stored factory
 * for a client. Until initialize runs, client falls back to a default-constructed
 * BarcodeManagerFactory.
 */
package com.microblink.barcode.recognizer

import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.internal.BarcodeManagerFactory
import com.microblink.logcat.LogEvent

@Keep
public class BarcodeManager {

    @Keep
    public fun interface Factory {
        public fun client(): BarcodeClient
    }

    @Keep
    public companion object {
        /**
         * Public and mutable, so callers can replace or clear the factory directly, bypassing
         * initialize.
         */
        @JvmField
        public var instance: Factory? = null

        @JvmStatic
        @JvmOverloads
        internal fun initialize(
            options: BarcodeScannerOptions,
            event: LogEvent = LogEvent.NONE,
            factory: Factory = BarcodeManagerFactory(options, event)
        ) {
            instance = factory
        }

        @JvmStatic
        public fun client(): BarcodeClient {
            // While instance is null, each call builds a fresh default factory, so nothing is
            // cached.
            return instance?.client() ?: BarcodeManagerFactory().client()
        }
    }
}
