package unnamed

import android.content.SharedPreferences

/**
 * A null allowedKeys means no filtering, while an empty set returns an empty map.
 */
class FilteredPrefs(
    private val prefs: SharedPreferences,
    private val allowedKeys: Set<String>?,
) {

    // Keeps only the allowed keys (all keys when no set is given); set values become lists.
    fun getFilteredPrefs(): Map<String, Any?> =
        prefs.all
            .filterKeys { allowedKeys?.contains(it) ?: true }
            .mapValues {
                when (val value = it.value) {
                    is Set<*> -> value.toList()
                    else -> value
                }
            }
}
