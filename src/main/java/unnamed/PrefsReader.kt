/*
 * Reads typed values from a nullable preferences handle; once close() clears it, every getter
 * returns its default.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Reads the legacy plain preferences ("MyPREFERENCES") that PreferenceMigrator2 copies over once.
 */
class PrefsReader(private var preferences: SharedPreferences?) {

    /**
     * No default here: a missing key and a closed reader both give null.
     */
    fun getString(key: String): String? = preferences?.getString(key, null)

    fun getInt(key: String, defValue: Int): Int = preferences?.getInt(key, defValue) ?: defValue

    fun getLong(key: String, defValue: Long): Long = preferences?.getLong(key, defValue) ?: defValue

    fun getBoolean(key: String): Boolean = preferences?.getBoolean(key, false) ?: false

    /** Drops the file's handle; later reads give the defaults. */
    fun close() {
        preferences = null
    }
}
