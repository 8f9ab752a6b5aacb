/*
 * Wraps one SharedPreferences file with typed getters that fall back to defaults, and setters that
 * each open an editor and apply at once in memory, writing to disk in the background.
 */
package unnamed

import android.content.SharedPreferences

/**
 * The app's settings store over one SharedPreferences file. Absent strings read as "".
 */
class PreferenceStore(private val preferences: SharedPreferences) {

    /**
     * A missing key reads as "", so callers can't tell it from an empty value.
     */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        // Null is stored as "", whereas putStringOrNull removes the key.
        preferences.edit().putString(key, value ?: "").apply()
    }

    /** Stores the value, or removes the key when the value is null. */
    fun putStringOrNull(key: String, value: String?) {
        if (value == null) remove(key) else putString(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = preferences.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defValue: Int = 0): Int = preferences.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defValue: Long = 0L): Long = preferences.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * True even when the stored value equals a getter's default.
     */
    fun contains(key: String): Boolean = preferences.contains(key)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
