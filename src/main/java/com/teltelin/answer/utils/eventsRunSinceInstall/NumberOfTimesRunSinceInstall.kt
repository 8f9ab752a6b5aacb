/*
 * Keeps one integer counter per user and event in its preferences file. logEvent reads the
 * counter, adds one and writes it back.
 */
package com.teltelin.answer.utils.eventsRunSinceInstall

import android.content.Context

/**
 * Counts how often an event has happened since the app was installed, per user. The counts are
 * kept in the shared preferences file prefsName.
 */
class NumberOfTimesRunSinceInstall(context: Context, prefsName: String, private val userId: String) {

    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /** Counts one more occurrence of event and returns the count, 1 for the first. */
    fun logEvent(event: String): Int {
        val key = "$userId:$event:count"
        // A missing key counts as 0, so the first call stores 1. With user u1 and event open the
        // key is u1:open:count, and a stored 2 becomes 3.
        val count = prefs.getInt(key, 0) + 1
        prefs.edit().putInt(key, count).apply()
        return count
    }
}
