/*
 * Keeps one boolean per key in its preferences file. The first getArgumentOnFirstRunOrNull for a
 * key stores true and returns the argument, and later calls find true and return null.
 */
package com.teltelin.answer.utils.eventsRunSinceInstall

import android.content.Context

/**
 * Tells whether something happens for the first time since the app was installed, per user when a
 * user id is given. The record is kept in the shared preferences file prefsName.
 */
class HasRunSinceInstall(context: Context, prefsName: String, private val userId: String?) {

    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /** Returns argument the first time it is asked for (per user), and null every later time. */
    fun getArgumentOnFirstRunOrNull(argument: String): String? {
        // Without a user id the bare argument is the key, shared by every user. With user id u1
        // and argument tour, the key is u1:tour.
        val key = if (userId == null) argument else "$userId:$argument"
        if (prefs.getBoolean(key, false)) return null
        // apply updates the in-memory preferences at once and writes to disk later, so a second
        // call in the same process already sees true.
        prefs.edit().putBoolean(key, true).apply()
        return argument
    }
}
