package com.teltelin.answer.application

import android.os.AsyncTask
import android.util.Log

import unnamed.he3

class TrueTimeAsyncTask(private val app: SBAnswerApplication) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg params: Void?): Void? {
        try {
            // Any exception from this chain is logged and swallowed, so startup continues and the
            // task still finishes normally.
            he3.c().m("time.google.com")
                .l(true)
                .n(app)
                .k(31428)
                .e()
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
