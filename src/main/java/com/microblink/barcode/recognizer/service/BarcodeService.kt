/*
 * Declares the single suspend operation that finds barcodes in a bitmap at a given rotation.
 */
package com.microblink.barcode.recognizer.service

import android.graphics.Bitmap
import com.microblink.barcode.recognizer.BarcodeResults

fun interface BarcodeService {
    suspend fun recognize(bitmap: Bitmap, rotationDegree: Int): BarcodeResults
}
