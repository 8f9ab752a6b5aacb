/*
 * Wraps a bitmap as an uploadable frame: contents compresses it at the given quality and format,
 * and name and type derive the file extension and media type from that format. Only JPEG and PNG
 * are accepted; any other format throws when the frame is named or typed.
 */
package com.microblink.internal.services.linux

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import com.microblink.internal.BitmapUtils
import com.microblink.logcat.LogcatManager
import okhttp3.MediaType.Companion.toMediaType
import java.util.Locale

data class BitmapByteFrame(
    private val bitmap: Bitmap,
    @get:JvmName("quality") val quality: Int,
    @get:JvmName("format") val format: CompressFormat = CompressFormat.JPEG
) : ByteFrame {
    override fun contents(): ByteArray {
        // Compression failures are logged and then rethrown, not swallowed.
        return runCatching {
            BitmapUtils.bytes(bitmap, format, quality)
        }.onFailure {
            LogcatManager.event().exception { it }
        }.getOrThrow()
    }

    private fun extension() = when (format) {
        CompressFormat.JPEG, CompressFormat.PNG -> format.name.lowercase(Locale.US)
        else -> error("$format is not a valid type")
    }

    /**
     * Index 3 with receipt id abc and the default JPEG format gives linux_ocr_frame_3_abc.jpeg.
     */
    override fun name(index: Int, meta: MetaData) =
        "linux_ocr_frame_${index}_${meta.blinkReceiptId}.${extension()}".apply {
            LogcatManager.event().debug { this }
        }

    override fun type() =
        runCatching { "image/${extension()}".toMediaType() }
            .onFailure { LogcatManager.event().exception { it } }
            .getOrThrow().apply { LogcatManager.event().debug { this.toString() } }
}
