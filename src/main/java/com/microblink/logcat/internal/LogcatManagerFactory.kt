package com.microblink.logcat.internal

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatManager

import logcat.LogPriority

@Keep
internal class LogcatManagerFactory constructor(
    private val state: LogState = LogState.Disabled,
    private val minPriority: LogPriority = LogPriority.DEBUG
) : LogcatManager.Factory {

    /**
     * Lazy, so the LoggingEvents init setup runs only when an enabled factory first hands out an
     * event.
     */
    private val logging: LogEvent by lazy {
        LoggingEvents(minPriority)
    }

    /**
     * Factory for the log event based on current log state.
     *
     * @return Event to log sdk data.
     */
    override fun event(): LogEvent = when (state) {
        LogState.Enabled -> logging
        LogState.Disabled -> LogEvent.NONE
    }
}
