/*
 * Declares a one-method contract that turns a bitmap and a rotation in degrees into deferred
 * barcode results. It also exposes a cached flag telling whether the barcode module's client can
 * be loaded.
 */
package com.microblink.internal

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Deferred

@Keep
fun interface BarcodeDetector {

    @Keep
    companion object {

        // Touching the client's companion fails when the barcode module is not on the classpath.
        internal val inClassPath by lazy {
            try {
                BarcodeClient.Companion
                true
            } catch (throwable: Throwable) {
                // A failure is logged at debug level and reported as false; lazy computes the flag
                // only once.
                LogcatManager.event().debug { throwable.toString() }
                false
            }
        }
    }

    fun recognize(
        bitmap: Bitmap,
        rotationDegree: Int
    ): Deferred<BarcodeResults>
}
