/*
 * Wraps a PDF file descriptor as an uploadable frame: contents reads the whole file into an okio
 * buffer, and name and type give a .pdf file name and the application/pdf media type. Logging goes
 * through the supplied event sink.
 */
package com.microblink.internal.services.linux

import android.os.ParcelFileDescriptor
import com.microblink.logcat.LogEvent
import okhttp3.MediaType.Companion.toMediaType
import okio.Buffer
import okio.source

data class PdfByteFrame(private val descriptor: ParcelFileDescriptor, private val events: LogEvent = LogEvent.NONE) :
    ByteFrame {
    override fun contents(): ByteArray {
        return runCatching {
            Buffer().apply {
                // The auto-close stream owns the descriptor, so closing the stream also closes the
                // descriptor, and contents can be read only once.
                val body = ParcelFileDescriptor.AutoCloseInputStream(descriptor)
                body.source().use {
                    this.writeAll(it)
                }
                body.close()
            }.readByteArray()
        }.onFailure {
            events.exception { it }
        }.getOrThrow()
    }

    override fun name(index: Int, meta: MetaData) =
        "android_pdf_frame_${index}_${meta.blinkReceiptId}.pdf".apply {
            events.debug { this }
        }

    override fun type() =
        runCatching { "application/pdf".toMediaType() }
            .onFailure { events.exception { it } }
            .getOrThrow().apply { events.debug { this.toString() } }
}
