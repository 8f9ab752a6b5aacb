/*
 * Returns SharedPreferences for a storage name; implementations keep the entries encrypted on
 * disk.
 */
package com.microblink.security

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the preferences of a name whose entries are kept encrypted.
 */
interface SecureStorage {
    fun storage(context: Context, name: String): SharedPreferences
}
