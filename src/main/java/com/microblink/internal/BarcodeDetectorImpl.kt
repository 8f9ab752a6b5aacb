/*
 * Runs barcode recognition through a lazily created BarcodeClient that accepts every barcode
 * format. If the module is absent or any step throws, the result is an already completed, empty
 * BarcodeResults. Thrown failures are logged through the injected events before that fallback is
 * returned.
 */
package com.microblink.internal

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.logcat.LogEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class BarcodeDetectorImpl(private val events: LogEvent = LogEvent.NONE) : BarcodeDetector {
    /**
     * Null when the module is missing; the client is first built on the first recognize call,
     * inside its runCatching.
     */
    private val client: BarcodeClient? by lazy {
        if (BarcodeDetector.inClassPath) {
            BarcodeClient.create(
                BarcodeScannerOptions.Builder()
                    // 0 selects all barcode formats
                    .setBarcodeFormats(0)
                    .build(),
                events,
            )

        } else {
            null
        }
    }

    override fun recognize(
        bitmap: Bitmap,
        rotationDegree: Int
    ): Deferred<BarcodeResults> = runCatching {
        if (client != null) {
            client?.recognize(
                bitmap,
                rotationDegree,
            ) ?: CompletableDeferred(BarcodeResults())
        } else {
            events.debug { "Barcode client not in class path" }
            CompletableDeferred(BarcodeResults())
        }
    }.onFailure {
        events.exception { it }
    }.getOrElse {
        CompletableDeferred(BarcodeResults())
    }
}
