/*
 * Builds a fresh session identifier and hands it back asynchronously. getSessionId gathers build,
 * locale, timezone and processor values into a map. sessionIdFor hashes that map's text together
 * with the current time and a random UUID. The id, or the error, is then posted to the main
 * looper. Collecting and hashing run on the calling thread; only the callback runs on the main
 * thread.
 */
package ai.belnovio.sdk

import ai.belnovio.sdk.helpers.webview.BelnovioSessionCallback
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Device-risk sessions: a session id made from the data collected about this device.
 */
object Belnovio {

    /**
     * Collects the device data and hands a new session id made from it to callback on the main
     * thread; a failure while collecting reaches onFailure instead.
     */
    fun getSessionId(callback: BelnovioSessionCallback) {
        // runCatching turns any exception into the Result, so it reaches onFailure instead of
        // escaping getSessionId.
        val result = runCatching { sessionIdFor(collectDeviceData()) }
        Handler(Looper.getMainLooper()).post {
            result.fold({ callback.onSuccess(it) }, { callback.onFailure(it) })
        }
    }

    private fun collectDeviceData(): Map<String, String> = mapOf(
        "manufacturer" to Build.MANUFACTURER,
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "device" to Build.DEVICE,
        "fingerprint" to Build.FINGERPRINT,
        "sdk" to Build.VERSION.SDK_INT.toString(),
        "locale" to Locale.getDefault().toString(),
        "timezone" to TimeZone.getDefault().id,
        "processors" to Runtime.getRuntime().availableProcessors().toString()
    )

    /** A UUID from the SHA-256 of the device data, the time and a random nonce: one per session. */
    private fun sessionIdFor(deviceData: Map<String, String>): String {
        val seed = "$deviceData|${System.currentTimeMillis()}|${UUID.randomUUID()}"
        // nameUUIDFromBytes reduces the SHA-256 digest to a version-3 UUID string.
        return UUID.nameUUIDFromBytes(MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())).toString()
    }
}
