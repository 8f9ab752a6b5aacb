package com.microblink.logcat.internal

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent

import unnamed.bh1
import unnamed.ch1
import unnamed.eb3
import unnamed.g9
import unnamed.vg1

@Keep
internal class LoggingEvents(
    minPriority: vg1 = vg1.DEBUG
) : LogEvent() {

    companion object {

        const val TAG = "LoggingEvents"
    }

    /**
     * minPriority takes effect only when ch1.a.c() is false at construction; otherwise it is
     * ignored.
     */
    init {
        if (!ch1.a.c()) {
            ch1.a.b(
                g9(
                    minPriority
                )
            )
        }
    }

    override fun exception(throwable: () -> Throwable) {
        val logger = ch1.a.a()
        // throwable() and message() are evaluated only after logger.a(vg1.DEBUG) passes, so
        // filtered calls never build them.
        if (logger.a(vg1.DEBUG)) {
            logger.b(
                vg1.DEBUG,
                bh1.a(this),
                eb3.a(throwable())
            )
        }
    }

    override fun debug(tag: String, message: () -> String) {
        val logger = ch1.a.a()
        if (logger.a(vg1.DEBUG)) {
            logger.b(
                vg1.DEBUG,
                tag,
                message()
            )
        }
    }

    override fun debug(message: () -> String) {
        debug(
            tag = TAG,
            message = message
        )
    }
}
