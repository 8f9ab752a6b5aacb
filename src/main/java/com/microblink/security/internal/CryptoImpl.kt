/*
 * Encrypts and decrypts byte arrays through native functions, loading the native library whenever
 * an instance is built. Each public call logs the state at debug level, then passes the state's
 * context string and the data to the native function. Any thrown failure is logged as an exception
 * and turned into a null result rather than propagated. This includes the error a native call
 * raises if the library did not load.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.Crypto
import com.microblink.security.CryptoState

internal class CryptoImpl(
    private val event: LogEvent
) : Crypto() {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    override fun encrypt(
        state: CryptoState,
        data: ByteArray
    ): String? = runCatching {
        event.debug { encryptMessage(state) }
        encrypt(state.context, data)
    }.onFailure {
        event.exception { it.encryptError() }
    }.getOrNull()

    override fun decrypt(
        state: CryptoState,
        data: ByteArray
    ): String? = runCatching {
        event.debug { decryptMessage(state) }
        decrypt(state.context, data)
    }.onFailure {
        event.exception { it.decryptError() }
    }.getOrNull()

    /**
     * The native side receives CryptoState.context as a plain string, not the CryptoState object.
     */
    private external fun encrypt(state: String, contents: ByteArray): String
    private external fun decrypt(state: String, contents: ByteArray): String

    private fun Throwable.encryptError(): Throwable = this
    private fun Throwable.decryptError(): Throwable = this

    private fun encryptMessage(state: CryptoState) = "encrypt state: $state"
    private fun decryptMessage(state: CryptoState) = "decrypt state: $state"
}
