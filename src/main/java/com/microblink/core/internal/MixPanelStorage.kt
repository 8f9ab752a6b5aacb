/*
 * Supplies the SharedPreferences file for a SecureStorage caller. Encrypted files are created with
 * a token from native code, and plain files come from Storage.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.microblink.internal.NativeLibraryLoader
import com.microblink.internal.Storage

@Keep
internal class MixPanelStorage : SecureStorage {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    override fun storage(context: Context, name: String, encrypted: Boolean): SharedPreferences {
        return if (encrypted) {
            EncryptedSharedPreferences.create(context, name, token())
        } else {
            Storage.get(context, name)
        }
    }

    /**
     * Implemented in native code, which is why init loads the native library before this can be
     * called.
     */
    private external fun token(): String

}
