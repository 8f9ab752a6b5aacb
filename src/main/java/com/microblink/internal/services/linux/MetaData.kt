/*
 * Holds per-frame metadata that Gson serializes under fixed JSON keys; the frame index stays
 * private and is exposed only as the next index.
 */
package com.microblink.internal.services.linux

import com.google.gson.annotations.SerializedName
import com.microblink.core.internal.SerializationUtils
import com.microblink.logcat.LogcatManager

data class MetaData(
    @SerializedName("blinkReceiptId") @get:JvmName("blinkReceiptId") val blinkReceiptId: String,
    @SerializedName("frameIdx") private val index: Int,
    @SerializedName("bannerId") @get:JvmName("bannerId") val bannerId: Int,
    @SerializedName("countryCode") @get:JvmName("countryCode") val countryCode: String,
    @SerializedName("packageName") @get:JvmName("packageName") val packageName: String,
    @SerializedName("versionName") @get:JvmName("versionName") val versionName: String
) {
    /**
     * Metadata for frame 0 yields 1.
     */
    fun nextFrameIndex() = index + 1
    fun toJson(): String {
        // If serialization fails, the error is logged and its string form is returned instead of
        // JSON, so callers always get a string.
        return runCatching { SerializationUtils.gson.toJson(this) }
            .onFailure { LogcatManager.event().exception { it } }
            .getOrElse { it.toString() }
    }
}
