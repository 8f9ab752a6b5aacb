/*
 * Holds one recognized barcode's text, which may be null, and its content type, which defaults to
 * Unknown.
 */
package com.microblink.barcode.recognizer

import androidx.annotation.Keep

@Keep
public data class Barcode public constructor(

    @get:JvmName("text")
    public val text: String? = null,

    @get:JvmName("type")
    public val type: BarcodeType = BarcodeType.Unknown,
)
