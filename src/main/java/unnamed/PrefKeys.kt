package unnamed

/**
 * Preference keys that the migration of the old preferences names by constant.
 */
object PrefKeys {
    /** Set once the user was asked for notifications; read only through contains(). */
    const val PREF_KEY = "PREF_ASKED_NOTIFICATIONS"
}
