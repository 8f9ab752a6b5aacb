package com.microblink.logcat.internal

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent

@Keep
internal class LogcatSdk(
    private val events: LogEvent = LogEvent.NONE
) : Sdk() {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * Getter for the log state from underlying native SDK implementation.
     *
     * @return Log state.
     */
    private external fun logState(): String

    /**
     * Getter for the log state from this SDK implementation.
     *
     * @return Log state.
     */
    override fun state(): LogState = runCatching {
        // Any throwable, such as an unlinked native method after a failed load, goes to events and
        // falls back to Disabled.
        logState().toLogState()
    }.onFailure {
        events.exception { it }
    }.getOrDefault(
        LogState.Disabled
    )
}
