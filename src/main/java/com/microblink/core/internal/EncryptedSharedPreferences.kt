/*
 * Opens named preferences through SecureStorageManager, always under the fixed recognizer storage
 * state, and hands the context and name straight on, so every caller gets the store that state
 * selects.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager

/**
 * The core SDK's encrypted preferences. The native token only vouches that the library is loaded;
 * the entries are encrypted by the SDK's secure storage under the recognizer's storage state.
 */
internal object EncryptedSharedPreferences {
    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context, name: String, token: String): SharedPreferences =
        SecureStorageManager.storage(CryptoState.RECOGNIZER_STORAGE).storage(context, name)
}
