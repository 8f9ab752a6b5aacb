/*
 * Converts ML Kit barcode detections and their measured duration into the library's Barcode and
 * BarcodeResults types, logging each barcode and the processing time.
 */
package com.microblink.barcode.recognizer.service

import com.microblink.barcode.recognizer.Barcode
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.barcode.recognizer.BarcodeType
import com.microblink.logcat.LogEvent
import kotlin.time.TimedValue
import com.google.mlkit.vision.barcode.Barcode as MlKitBarcode

/**
 * Keeps only the raw value, which ML Kit may leave null, and the value type mapped through
 * BarcodeType.from.
 */
internal fun MlKitBarcode.toBarcode() = Barcode(
    text = rawValue,
    type = BarcodeType.from(valueType)
)

internal fun TimedValue<List<MlKitBarcode>>.toResults(event: LogEvent): BarcodeResults {
    val barcodes = value.toBarcodes(event)
    val time = duration.also { event.debug { "Barcode processing time $it" } }
    return BarcodeResults(barcodes = barcodes, duration = time)
}

/**
 * The output keeps the input's order and size, so an empty list gives an empty list.
 */
internal fun List<MlKitBarcode>.toBarcodes(event: LogEvent): List<Barcode> = map {
    it.toBarcode()
        .also { event.debug { "Barcode $it" } }
}
