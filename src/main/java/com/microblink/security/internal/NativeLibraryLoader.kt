/*
 * Loads the listed native libraries until one full pass succeeds, then skips loading on later
 * calls. A caught Error leaves the flag false, so the next call retries, and that Error is kept.
 */
package com.microblink.security.internal

internal object NativeLibraryLoader {

    private var nativeLibraryLoaded = false
    private var nativeLibraryLoadError: Error? = null

    private val libraries = arrayOf(
        "BlinkReceiptSecurity"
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
}
