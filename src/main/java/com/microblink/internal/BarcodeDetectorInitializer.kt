/*
 * Acts as an androidx.startup initializer that registers a logging BarcodeDetectorFactory with the
 * manager and returns that factory's detector. It runs after ReceiptSdkInitializer, and also after
 * BarcodeInitializer when the barcode module is on the classpath.
 */
package com.microblink.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.microblink.barcode.recognizer.internal.BarcodeInitializer
import com.microblink.logcat.LogcatManager

@Keep
class BarcodeDetectorInitializer : Initializer<BarcodeDetector> {

    override fun create(context: Context): BarcodeDetector {
        // A registration failure is swallowed; detector() below still works by falling back to a
        // new default factory.
        runCatching {
            BarcodeDetectorManager.initialize(event = LogcatManager.event())
        }

        return BarcodeDetectorManager.detector()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return if (BarcodeDetector.inClassPath) {
            listOf(ReceiptSdkInitializer::class.java, BarcodeInitializer::class.java)
        } else {
            listOf(ReceiptSdkInitializer::class.java)
        }
    }
}
