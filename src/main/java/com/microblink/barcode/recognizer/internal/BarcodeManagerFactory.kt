/*
 * Gives BarcodeManager one shared BarcodeClientImpl per factory, built from the factory's options
 * and log event.
 */
package com.microblink.barcode.recognizer.internal

import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.logcat.LogEvent

@Keep
internal class BarcodeManagerFactory(
    val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(0).build(),
    val event: LogEvent = LogEvent.NONE
) : BarcodeManager.Factory {

    // Lazily initialized: the client is created when first accessed.
    private val client: BarcodeClient by lazy { BarcodeClientImpl(options, event) }

    /**
     * Every call returns the same instance. The "created" message is still logged on each call,
     * not only the first.
     */
    override fun client(): BarcodeClient = client.also { event.debug { "Barcode client created" } }
}
