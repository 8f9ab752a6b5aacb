/*
 * Binds a CryptoState to SharedPreferences opened by name through this package's
 * EncryptedSharedPreferences. The native library is loaded whenever a wrapper is constructed.
 */
package com.microblink.security.internal

import android.content.Context
import android.content.SharedPreferences
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorage

internal class SecureStorageImpl(
    private val state: CryptoState
) : SecureStorage {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    override fun storage(
        context: Context,
        name: String
    ): SharedPreferences = EncryptedSharedPreferences.create(
        context,
        name,
        state
    )
}
