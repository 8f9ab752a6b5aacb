/*
 * Loads the listed native libraries and skips the work once they have loaded; a failed attempt
 * stores its Error, and the next call retries.
 */
package com.microblink.logcat.internal

import androidx.annotation.Keep

@Keep
internal object NativeLibraryLoader {

    @Keep
    private val libraries = arrayOf(
        "BlinkReceiptLogcat"
    )
    @Keep
    private var nativeLibraryLoaded = false
    @Keep
    private var nativeLibraryLoadError: Error? = null

    @JvmStatic
    fun loadNativeLibrary(): Boolean {
        if (!nativeLibraryLoaded) {
            // Catching Error turns an UnsatisfiedLinkError from loadLibrary into a false return.
            try {
                libraries.forEach { System.loadLibrary(it) }
                nativeLibraryLoaded = true
            } catch (e: Error) {
                nativeLibraryLoaded = false
                nativeLibraryLoadError = e
            }
        }
        return nativeLibraryLoaded
    }
}
