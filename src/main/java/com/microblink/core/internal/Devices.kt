/*
 * Returns a device id kept in the default shared preferences, generating and storing a new one
 * when it is missing or blank. Any exception is logged, and a fresh unknown-prefixed id is
 * returned without being stored.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep
import androidx.preference.PreferenceManager

import com.microblink.core.IdGenerator
import com.microblink.logcat.LogcatManager

@Keep
object Devices {

    private const val UNIQUE_ID_KEY = "com.microblink.device.id.SECURE_DEVICE_ID"

    @JvmStatic
    fun idfv(context: Context): String = runCatching {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val id = preferences.getString(UNIQUE_ID_KEY, null)
        if (id.isNullOrBlank()) {
            val newId = IdGenerator().id()
            // commit writes synchronously, so the new id is saved before it is returned.
            preferences.edit().putString(UNIQUE_ID_KEY, newId).commit()
            newId
        } else {
            id
        }

    }.getOrElse { error ->
        LogcatManager.event().exception { error }
        "unknown-android-idfv-${IdGenerator().id()}"
    }
}
