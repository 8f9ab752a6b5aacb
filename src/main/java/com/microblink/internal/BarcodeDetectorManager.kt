/*
 * Keeps a process-wide, mutable factory slot from which callers obtain the barcode detector.
 */
package com.microblink.internal

import androidx.annotation.Keep
import com.microblink.logcat.LogEvent

@Keep
class BarcodeDetectorManager {
    @Keep
    interface Factory {
        fun detector(): BarcodeDetector
    }

    @Keep
    companion object {

        @JvmField
        var instance: Factory? = null

        @JvmStatic
        @JvmOverloads
        internal fun initialize(
            event: LogEvent = LogEvent.NONE,
            factory: Factory = BarcodeDetectorFactory(event),
        ) {
            instance = factory
        }

        /**
         * With no factory registered, each call builds a new default factory, so each call returns
         * a different detector instance.
         */
        @JvmStatic
        fun detector(): BarcodeDetector = (instance ?: BarcodeDetectorFactory()).detector()
    }
}
