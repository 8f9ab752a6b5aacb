package com.microblink.barcode.recognizer

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.internal.BarcodeClientImpl
import com.microblink.logcat.LogEvent
import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@Keep
public open class BarcodeClient(
    private val events: LogEvent = LogEvent.NONE,
) : Closeable {
    @Keep
    public companion object {
        @JvmField
        @Keep
        public val NONE: BarcodeClient = object : BarcodeClient() {}

        /***
         * Create a client to recognize barcodes
         *
         * @param options all the scanner options
         * @param events events logger, optional
         * @return returns barcode client
         */
        public fun create(options: BarcodeScannerOptions, events: LogEvent = LogEvent.NONE): BarcodeClient {
            return BarcodeClientImpl(options, events)
        }
    }

    override fun close(): Unit = events.debug {
        "Barcode client close"
    }

    /**
     * Base behaviour ignores the bitmap and rotation, logs, and returns an already completed deferred
     * with empty results.
     */
    public open fun recognize(bitmap: Bitmap, rotationDegree: Int): Deferred<BarcodeResults> {
        events.debug { "Barcode empty recognize" }

        return CompletableDeferred(BarcodeResults())
    }
}
