/*
 * Extends the SDK storage contract with a flag that chooses encrypted or plain preferences.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences

/**
 * A store that opens its preferences encrypted or plain; as the SDK's SecureStorage it opens them
 * encrypted.
 */
interface SecureStorage : com.microblink.security.SecureStorage {
    fun storage(context: Context, name: String, encrypted: Boolean): SharedPreferences

    /**
     * Callers going through the parent interface always get the encrypted form.
     */
    override fun storage(context: Context, name: String): SharedPreferences = storage(context, name, true)
}
