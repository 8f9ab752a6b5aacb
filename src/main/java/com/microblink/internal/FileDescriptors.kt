/*
 * Opens read-only file descriptors from a content Uri or a File; the File variant catches open
 * failures and turns them into null.
 */
package com.microblink.internal

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.microblink.logcat.LogEvent
import java.io.File

const val READ_MODE = "r"

internal fun ContentResolver.toFileDescriptor(uri: Uri): ParcelFileDescriptor? =
    openFileDescriptor(uri, READ_MODE)

internal fun File.toFileDescriptor(
    mode: Int = ParcelFileDescriptor.MODE_READ_ONLY,
    events: LogEvent = LogEvent.NONE
): ParcelFileDescriptor? {
    // ParcelFileDescriptor.open throws when the file is missing or cannot be opened; the error is
    // reported to events and null is returned.
    return runCatching {
        ParcelFileDescriptor.open(this, mode)
    }.onFailure { exception ->
        events.exception { exception }
    }.getOrNull()
}
