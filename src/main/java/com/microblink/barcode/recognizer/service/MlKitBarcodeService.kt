/*
 * Finds barcodes with an ML Kit scanner by awaiting its task inside a coroutine, and times the
 * scan. Scanner and conversion failures are logged and returned as a BarcodeResults carrying the
 * exception instead of being thrown.
 */
package com.microblink.barcode.recognizer.service

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.logcat.LogEvent
import kotlinx.coroutines.tasks.await
import kotlin.time.TimeSource
import kotlin.time.TimedValue

internal class MlKitBarcodeService(
    private val scanner: BarcodeScanner,
    private val event: LogEvent
) : BarcodeService {

    override suspend fun recognize(bitmap: Bitmap, rotationDegree: Int): BarcodeResults {
        event.debug { "Bitmap Rotation Degrees $rotationDegree" }
        // This check runs before runCatching, so a value such as 45 throws to the caller instead
        // of becoming an error result. Values 0, 90, 270 and -90 pass.
        if (rotationDegree % 90 != 0) error("Rotation degree should be a multiple of 90")

        return runCatching {
            // elapsedNow is read before toResults runs, so the duration covers building the image
            // and the scan but not the conversion.
            val timeSource = TimeSource.Monotonic.markNow()
            val image = InputImage.fromBitmap(bitmap, rotationDegree)
            val barcodes = scanner.process(image).await()
            event.debug { "Barcode processed ${barcodes.size}" }
            TimedValue(barcodes, timeSource.elapsedNow()).toResults(event)
        }.onFailure {
            event.exception { it }
        }.getOrElse {
            event.exception { it }
            BarcodeResults(exception = it)
        }
    }
}
