/*
 * Initializes the TrueTime NTP clock off the main thread and caches it in the application's shared
 * preferences. Failures are only logged, so code that reads TrueTime must not assume it is ready
 * after this task ends.
 */
package com.teltelin.answer.application

import android.os.AsyncTask
import android.util.Log

import com.instacart.library.truetime.TrueTime

class TrueTimeAsyncTask(private val app: SBAnswerApplication) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg params: Void?): Void? {
        try {
            // Any exception from the build chain, such as a network failure or a timeout, is
            // caught below, and the task still returns normally.
            TrueTime.build().withNtpHost("time.google.com")
                .withLoggingEnabled(true)
                .withSharedPreferencesCache(app)
                .withConnectionTimeout(31428)
                .initialize()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(
                "True Time",
                "something went wrong when trying to initialize TrueTime",
                e
            )
        }
        return null
    }

}
