/*
 * Hands out one lazily built BarcodeDetectorImpl per factory, so repeated detector() calls on the
 * same factory share an instance.
 */
package com.microblink.internal

import com.microblink.logcat.LogEvent

class BarcodeDetectorFactory(private val events: LogEvent = LogEvent.NONE) : BarcodeDetectorManager.Factory {
    private val service: BarcodeDetector by lazy { BarcodeDetectorImpl(events) }

    override fun detector() = service
}
