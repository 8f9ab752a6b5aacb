/*
 * Puts native JNI functions behind the Sdk overrides, and loads the native library whenever an
 * instance is built. Most overrides call their external function inside runCatching or try. Any
 * Throwable is sent to the LogEvent, and the override returns a fallback such as null, false, 0,
 * CPU_INDEX or a stack-trace string instead of throwing. initialize picks the key by license type,
 * runs native initialization and sets the inherited initialized flag. directScanEnabled and
 * networkOffline need that flag set before they read license info. Barcode recognition goes
 * through BarcodeDetectorManager rather than native code, and blocks until it has a result.
 */
package com.microblink.internal

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.android.gms.tasks.Tasks
import com.microblink.EdgeDetection
import com.microblink.OcrResult
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.internal.merchant.MerchantDetection
import com.microblink.logcat.LogEvent
import com.microblink.security.LicenseStateManager
import com.microblink.security.LicenseType
import kotlinx.coroutines.tasks.asTask

/**
 * Sdk.create builds this class with LogcatManager's event logger when the processor's x86() check
 * is false; on x86 it returns Sdk.NONE instead.
 */
@Keep
internal class RecognizerSdk(
    /**
     * Event logger
     */
    private val events: LogEvent = LogEvent.NONE
) : Sdk() {

    /**
     * This runs before any external method can be reached on the instance. A JNI call into an
     * unloaded library throws UnsatisfiedLinkError, which most overrides below would log and turn
     * into their fallback value.
     */
    init {
        // if this constructor was called (means this class has loaded) load the shared libraries
        NativeLibraryLoader.loadNativeLibrary()
    }

    private external fun bannerId(bannerId: Int)

    private external fun initializeNative(context: Context, licenseKey: String, licenseeName: String?): String?

    private external fun detectEdgesInBitmap(bitmap: Bitmap): EdgeDetection

    /**
     * Any native failure is logged and becomes null, the same value the base class returns.
     */
    override fun detectEdges(bitmap: Bitmap): EdgeDetection? = runCatching {
        detectEdgesInBitmap(bitmap)
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    private external fun performDeepOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>?>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult?

    override fun performOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>?>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult? {
        // This call has no runCatching, so a native exception reaches the caller; a null result
        // passes through without being logged.
        return performDeepOcr(
            retailerId,
            ocrCorrections,
            bitmap,
            countryCode,
            csv,
            needToResetParser,
            bannerId,
            invertedOcr
        )?.also {
            events.debug { "ocr results $it" }
        }
    }

    private external fun processABNLookup(data: String, rawResults: List<String>): MerchantDetection

    override fun abnLookup(data: String, rawResults: List<String>): MerchantDetection? = runCatching {
        processABNLookup(data, rawResults)
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    override fun phoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection? = runCatching {
        processDbPhoneResults(data, rawResults, city, state)
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    private external fun processDbPhoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection

    override fun googlePhoneResults(data: String, rawResults: List<String>): MerchantDetection? = runCatching {
        processGooglePhoneResults(data, rawResults)
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    private external fun processGooglePhoneResults(data: String, rawResults: List<String>): MerchantDetection

    override fun yelpPhoneResults(data: String): MerchantDetection? = runCatching {
        processYelpPhoneResults(data)
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    private external fun processYelpPhoneResults(data: String): MerchantDetection

    private external fun processCameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean

    /**
     * A failure yields false, matching the base-class default, so callers see the same value for
     * "not processed" and "errored".
     */
    override fun cameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean = runCatching {
        processCameraFrame(cameraFramePtr, resultBitmap)
    }.onFailure { ex -> events.exception { ex } }.getOrDefault(false)

    private external fun frameBlurScore(cameraFramePtr: Long): Int

    /**
     * A failure yields 0, the same as the base-class default score.
     */
    override fun blurScore(cameraFramePtr: Long): Int = runCatching {
        frameBlurScore(cameraFramePtr)
    }.onFailure { ex -> events.exception { ex } }.getOrDefault(0)

    private external fun performLogoDetection(bitmap: Bitmap): ArrayList<LogoResult>?

    override fun logoDetection(bitmap: Bitmap): ArrayList<LogoResult>? = runCatching {
        performLogoDetection(bitmap)
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    private external fun powerIndex(): Float

    /**
     * The fallback is CPU_INDEX (-1.0f), which is also the base-class value, so a failed native
     * query looks the same as having no native sdk.
     */
    override fun cpuPowerIndex(): Float = try {
        powerIndex().also {
            events.debug { "cpu power index $it" }
        }
    } catch (ex: Throwable) {
        events.exception { ex }
        CPU_INDEX
    }

    private external fun terminate()

    /**
     * terminate runs first; if it throws, super.destroy is skipped and initialized keeps its
     * previous value.
     */
    override fun destroy(): Unit = try {
        terminate()
        super.destroy()
    } catch (ex: Throwable) {
        events.exception { ex }
        Unit
    }

    private external fun unloadAllModels()

    override fun unloadModels(): Unit = try {
        unloadAllModels()
    } catch (ex: Throwable) {
        events.exception { ex }
        Unit
    }

    private external fun loadModelsAndReserveMemory(): String

    /**
     * On success the native string is returned. On failure the text of the stack trace is
     * returned, so the result is non-null in both cases.
     */
    override fun loadModels(): String? = try {
        loadModelsAndReserveMemory()
    } catch (ex: Throwable) {
        events.exception { ex }
        ex.stackTraceToString()
    }

    private external fun releaseReservedMemory()

    override fun releaseMemory(): Unit = try {
        releaseReservedMemory()
    } catch (ex: Throwable) {
        events.exception { ex }
        Unit
    }

    private external fun scanningSessionHasEnded(): OcrResult

    /**
     * This call is not wrapped, so native exceptions propagate to the caller.
     */
    override fun scanningSessionEnded(): OcrResult? = scanningSessionHasEnded()

    override fun bannerIds(bannerId: Int) = bannerId(bannerId)

    private external fun filterFrameForResults(bitmap: Bitmap): FilterResults

    override fun filterFrameResults(bitmap: Bitmap): FilterResults? = runCatching {
        filterFrameForResults(bitmap).also {
            events.debug { "Filter Frame Results $it" }
        }
    }.onFailure { ex -> events.exception { ex } }.getOrNull()

    private external fun loyaltyForBanner(bannerId: Int): Boolean

    /**
     * This call is not wrapped either; a native failure throws to the caller.
     */
    override fun loyaltyForBannerId(bannerId: Int): Boolean = loyaltyForBanner(bannerId)

    override fun recognizeBarcodes(
        bitmap: Bitmap,
        rotationDegree: Int
    ): BarcodeResults {
        // Tasks.await blocks the current thread until the coroutine-backed task finishes, and it
        // throws if called on the main thread, so callers need a background thread.
        val results = runCatching {
            Tasks.await(
                BarcodeDetectorManager.detector()
                    .recognize(bitmap, rotationDegree).asTask()
            )
        }.onFailure { ex -> events.exception { ex } }

        // Any failure in detection or waiting yields an empty BarcodeResults().
        return results.getOrElse { ex ->
            events.exception { ex }
            BarcodeResults()
        }
    }

    override fun initialize(context: Context, licenseKey: String, licenseeName: String?): String? = try {
        // For V1 the caller's licenseKey goes to native init; for V2 the caller's key is ignored
        // and the key stored in the license info is used.
        val message = when (LicenseStateManager.license().check(licenseKey)) {
            is LicenseType.V1 -> {
                events.debug { "license type (V1)" }
                initializeNative(context, licenseKey, licenseeName)?.also { message ->
                    events.debug { "sdk initialize message $message" }
                }
            }
            LicenseType.V2 -> {
                events.debug { "license type (V2)" }

                val key = LicenseStateManager.license().info().key.orEmpty()
                // An empty stored key returns an error message without calling native init, yet
                // the flag below is still set to true.
                if (key.isEmpty()) {
                    "unable to locate license for type (V2)"
                } else {
                    initializeNative(context, key, licenseeName)?.also { message ->
                        events.debug { "sdk initialize message $message" }
                    }
                }
            }
        }
        // The flag is set whenever no exception occurred, even when the message is null or is the
        // error text above.
        initialized = true
        message
    } catch (ex: Throwable) {
        events.exception { ex }
        // Any throwable from the license check or native init clears the flag and returns the
        // stack trace as the message.
        initialized = false
        ex.stackTraceToString()
    }

    /**
     * This throws when called before initialize has succeeded. After that, a null or failing
     * license read yields false.
     */
    override fun directScanEnabled(): Boolean = if (!initialized) {
        throw IllegalStateException("SDK has to be initialized to check the direct api state")
    } else {
        runCatching {
            LicenseStateManager.license().info().directScanEnabled ?: false
        }.onFailure { ex -> events.exception { ex } }.getOrDefault(false)
    }

    /**
     * This follows the same rule as directScanEnabled: it throws before initialization and
     * otherwise turns a null or failing disableAllNetworking read into false.
     */
    override fun networkOffline(): Boolean = if (!initialized) {
        throw IllegalStateException("SDK has to be initialized to check the networking state")
    } else {
        runCatching {
            LicenseStateManager.license().info().disableAllNetworking ?: false
        }.onFailure { ex -> events.exception { ex } }.getOrDefault(false)
    }

    companion object {
        const val DIRECT_API = false

        const val NETWORKING_OFFLINE = false
    }
}
