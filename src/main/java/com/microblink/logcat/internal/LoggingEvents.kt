/*
 * Sends events to the logcat library's process-wide logger at DEBUG priority: construction
 * installs an Android logger if none is installed yet, and each method checks isLoggable before
 * evaluating its lambda.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.microblink.logcat.internal

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent

import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import logcat.asLog
import logcat.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

@Keep
internal class LoggingEvents(
    minPriority: LogPriority = LogPriority.DEBUG
) : LogEvent() {

    companion object {

        /**
         * Tag used by the tag-less debug overload.
         */
        const val TAG = "LoggingEvents"
    }

    /**
     * minPriority takes effect only when LogcatLogger.isInstalled is false at construction; otherwise it is
     * ignored.
     */
    init {
        if (!LogcatLogger.isInstalled) {
            LogcatLogger.install(
                AndroidLogcatLogger(
                    minPriority
                )
            )
        }
    }

    /**
     * Exceptions go out at DEBUG priority, so they pass or fail the same filter as debug messages.
     */
    override fun exception(throwable: () -> Throwable) {
        val logger = LogcatLogger.logger
        // throwable() and message() are evaluated only after logger.isLoggable(LogPriority.DEBUG) passes, so
        // filtered calls never build them.
        if (logger.isLoggable(LogPriority.DEBUG)) {
            // The tag comes from the outer-class helper called on this instance, and asLog turns
            // the throwable into text.
            logger.log(
                LogPriority.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                throwable().asLog()
            )
        }
    }

    override fun debug(tag: String, message: () -> String) {
        val logger = LogcatLogger.logger
        if (logger.isLoggable(LogPriority.DEBUG)) {
            logger.log(
                LogPriority.DEBUG,
                tag,
                message()
            )
        }
    }

    override fun debug(message: () -> String) {
        // Delegates with the fixed TAG, so both overloads share one filter check.
        debug(
            tag = TAG,
            message = message
        )
    }
}
