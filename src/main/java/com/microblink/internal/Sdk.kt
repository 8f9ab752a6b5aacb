package com.microblink.internal

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import com.microblink.EdgeDetection
import com.microblink.OcrResult
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.core.internal.emulator
import com.microblink.core.internal.Processor
import com.microblink.internal.merchant.MerchantDetection
import com.microblink.logcat.LogcatManager

/**
 * Acts as the no-op implementation. Each method returns a neutral value: null, false, 0,
 * CPU_INDEX, Unit or an empty BarcodeResults. directScanEnabled and networkOffline here do not
 * check initialized.
 */
@Keep
internal open class Sdk {

    /**
     * Is the sdk initialized
     */
    @Volatile
    var initialized = false

    /**
     * Invoked when models must be released and memory deallocated by sdk when sdk is about to be destroyed
     */
    open fun destroy() {
        initialized = false
    }

    /**
     * Invoked when sdk must initialize itself
     *
     * @param context installation context
     * @param licenseKey license key
     * @param licenseeName package name, specified by user, that must match one from license
     */
    open fun initialize(
        context: Context,
        licenseKey: String,
        licenseeName: String?
    ): String? {
        // RecognizerSdk overrides this without calling super, so this default only applies to
        // subclasses that keep it.
        initialized = true
        return SDK_NO_OP
    }

    /**
     * No-op by default.
     */
    open fun cameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean = false

    /**
     * No-op by default.
     */
    open fun performOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>?>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult? = null

    /**
     * No-op by default.
     */
    open fun scanningSessionEnded(): OcrResult? = null

    /**
     * No-op by default.
     */
    open fun logoDetection(bitmap: Bitmap): ArrayList<LogoResult>? = null

    /**
     * No-op by default.
     */
    open fun detectEdges(bitmap: Bitmap): EdgeDetection? = null

    /**
     * No-op by default.
     */
    open fun blurScore(cameraFramePtr: Long): Int = 0

    /**
     * No-op by default.
     */
    open fun phoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection? = null

    /**
     * No-op by default.
     */
    open fun abnLookup(data: String, rawResults: List<String>): MerchantDetection? = null

    /**
     * No-op by default.
     */
    open fun googlePhoneResults(data: String, rawResults: List<String>): MerchantDetection? = null

    /**
     * No-op by default.
     */
    open fun yelpPhoneResults(data: String): MerchantDetection? = null

    /**
     * No-op by default.
     */
    open fun cpuPowerIndex(): Float = CPU_INDEX

    /**
     * No-op by default.
     */
    open fun unloadModels() = Unit

    /**
     * No-op by default.
     */
    open fun loadModels(): String? = null

    /**
     * No-op by default.
     */
    open fun releaseMemory() = Unit

    /**
     * No-op by default.
     */
    open fun bannerIds(bannerId: Int) = Unit

    /**
     * No-op by default.
     */
    open fun loyaltyForBannerId(bannerId: Int): Boolean = false

    /**
     * No-op by default.
     */
    open fun filterFrameResults(bitmap: Bitmap): FilterResults? = null

    /**
     * No-op by default.
     */
    open fun recognizeBarcodes(
        bitmap: Bitmap,
        rotationDegree: Int
    ): BarcodeResults = BarcodeResults()

    /**
     * Has the sdk api direct scan enabled
     */
    open fun directScanEnabled(): Boolean = false

    /**
     * Has the sdk api networking offline
     */
    open fun networkOffline(): Boolean = false

    @Keep
    companion object {

        /**
         * Returned when no power index is available, both by default and when the native call
         * fails.
         */
        const val CPU_INDEX = -1.0f

        private const val SDK_NO_OP = "Sdk was initialized with no-op!"

        /**
         * No-op sdk instance
         */
        @JvmField
        val NONE = object : Sdk() {
            // NONE never reports itself as initialized. Both destroy and initialize leave the flag
            // false.
            override fun destroy() {
                initialized = false
            }

            // Returns null rather than SDK_NO_OP, so the caller receives no message.
            override fun initialize(context: Context, licenseKey: String, licenseeName: String?): String? {
                initialized = false
                return null
            }
        }

        /**
         * x86 processors get the shared NONE instance. Because RecognizerSdk is never constructed
         * on that path, its native library is never loaded there. Every other processor gets a new
         * RecognizerSdk, and building it loads the library.
         */
        fun create(processor: Processor): Sdk {
            return if (processor.x86()) {
                val events = LogcatManager.event()
                // Diagnostic only; the result does not affect which instance is returned.
                events.debug { "x86 emulator=${emulator()}" }
                NONE
            } else {
                val events = LogcatManager.event()
                RecognizerSdk(events)
            }
        }
    }
}
