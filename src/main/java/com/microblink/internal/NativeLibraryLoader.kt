/*
 * Loads the recognizer's native libraries once per process and answers whether they are available.
 * After a success, later calls return true without loading again.
 */
package com.microblink.internal

/**
 * Loads the recognizer's native library. A failed load is kept and tried again on the next call;
 * without the library, the recognizer's native calls fail and are caught where they are made.
 */
internal object NativeLibraryLoader {

    private var nativeLibraryLoaded = false
    private var nativeLibraryLoadError: Error? = null

    private val libraries = arrayOf(
        "BlinkReceiptRecognizer"
    )

    @JvmStatic
    fun loadNativeLibrary(): Boolean {
        if (!nativeLibraryLoaded) {
            try {
                for (name in libraries) {
                    System.loadLibrary(name)
                }
                nativeLibraryLoaded = true
            } catch (e: Error) {
                nativeLibraryLoadError = e
                nativeLibraryLoaded = false
            }
        }

        return nativeLibraryLoaded
    }

    @JvmStatic
    fun ensureNativeLibraryLoaded(): Boolean = loadNativeLibrary()
}
