/*
 * Runs barcode recognition on bitmaps as coroutine jobs that return a Deferred result, and logs
 * each result and failure. One supervisor-backed scope on the main dispatcher owns every
 * recognition job, and each job runs on the IO dispatcher. Closing the client closes that scope.
 * The scanner and service are built from the constructor's options and log event only when the
 * first recognition reaches them.
 */
package com.microblink.barcode.recognizer.internal

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.barcode.recognizer.service.BarcodeService
import com.microblink.barcode.recognizer.service.MlKitBarcodeService
import com.microblink.core.internal.CloseableCoroutineScope
import com.microblink.logcat.LogEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

@Keep
internal class BarcodeClientImpl(
    private val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(0).build(),
    private val event: LogEvent = LogEvent.NONE
) : BarcodeClient() {

    /**
     * Under a SupervisorJob, one failing recognition does not cancel the scope or the other jobs
     * running in it.
     */
    private val parent = SupervisorJob()
    private val scope = CloseableCoroutineScope(parent + Dispatchers.Main.immediate)

    // Lazily initialized: the objects are created when first accessed.
    private val scanner: BarcodeScanner by lazy { BarcodeScanning.getClient(options) }
    private val service: BarcodeService by lazy { MlKitBarcodeService(scanner, event) }

    /**
     * A failure while closing the scope is logged and swallowed, so close() does not throw.
     */
    override fun close() {
        runCatching {
            event.debug { "Closing scope for Barcode Client" }
            scope.close()
        }.onFailure { event.exception { it } }
    }

    override fun recognize(bitmap: Bitmap, rotationDegree: Int): Deferred<BarcodeResults> =
        runCatching {
            // runCatching only covers starting the job. A rotation that is not a multiple of 90
            // throws inside service.recognize, and that reaches the caller when the Deferred is
            // awaited.
            scope.async(Dispatchers.IO) {
                service.recognize(bitmap, rotationDegree)
                    .also { event.debug { it.toString() } }
            }
        }
            .onFailure { event.exception { it } }
            .getOrThrow()
}
