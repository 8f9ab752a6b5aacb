/*
 * Wraps android.util.Log behind one global switch, so each log method does nothing unless
 * LOGGING_ENABLED is true, and null messages are dropped. printLong splits long text into
 * 1000-character pieces and sends them through i, so the same switch applies. showToast ignores
 * the switch.
 */
package com.teltelin.answer.utils

import android.content.Context
import android.util.Log
import android.widget.Toast

class AppLogs {
    companion object {
        /**
         * Starts false, so nothing reaches Logcat until some caller sets it to true.
         */
        var LOGGING_ENABLED:Boolean =false

        fun i(tag: String, msg: String?) {
            if (LOGGING_ENABLED && msg != null)
                Log.i(tag, msg)
        }

        fun d(tag: String, msg: String?) {
            if (LOGGING_ENABLED && msg != null)
                Log.d(tag, msg)
        }

        fun v(tag: String, msg: String?) {
            if (LOGGING_ENABLED && msg != null)
                Log.v(tag, msg)
        }

        fun e(tag: String, msg: String?) {
            if (LOGGING_ENABLED && msg != null)
                Log.e(tag, msg)
        }

        fun w(tag: String, msg: String?) {
            if (LOGGING_ENABLED && msg != null)
                Log.w(tag, msg)
        }

        fun printLong(tag: String, message: String?) {
            if (LOGGING_ENABLED) {
                if (message != null) {
                    // A 2500-character message gives loops = 2, so the pieces are 0–1000,
                    // 1000–2000 and 2000–2500.
                    val loops = message.length / 1000

                    for (i in 0..loops) {
                        val max = 1000 * (i + 1)
                        // Clamping max to the length keeps the last piece inside the string.
                        val subString = message.substring(1000 * i, if (max > message.length) message.length else max)
                        i(tag, subString)

                    }
                }
            }
        }

        fun showToast(context: Context, message: String) {
            Toast.makeText(context,message,Toast.LENGTH_LONG).show()
        }
    }
}
