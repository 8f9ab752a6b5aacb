/*
 * Bundles one recognition outcome: the barcodes found, any failure, and a duration. The defaults
 * describe an empty, zero-duration result.
 */
package com.microblink.barcode.recognizer

import androidx.annotation.Keep
import kotlin.time.Duration

@Keep
public data class BarcodeResults public constructor(
    @get:JvmName("barcodes")
    val barcodes: List<Barcode> = emptyList(),
    @get:JvmName("exception")
    val exception: Throwable? = null,
    @get:JvmName("duration")
    val duration: Duration = Duration.ZERO,
)
