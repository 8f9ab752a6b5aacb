/*
 * Describes one frame for upload: its bytes, a file name and a media type.
 */
package com.microblink.internal.services.linux

import okhttp3.MediaType

interface ByteFrame {
    fun contents(): ByteArray
    fun name(index: Int, meta: MetaData): String
    fun type(): MediaType
}
