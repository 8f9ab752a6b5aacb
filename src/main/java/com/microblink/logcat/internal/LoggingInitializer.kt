package com.microblink.logcat.internal

import android.content.Context

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatManager

import androidx.startup.Initializer

/**
 * Initialize log sdk dependencies required by the log manager.
 */
@Keep
internal class LoggingInitializer : Initializer<LogEvent> {

    /**
     * Initialize log dependencies and return the factory event that communicates
     * with the sdk.
     *
     * @param context Processed for feature initialization, may be ignored.
     * @return Event that communicates with the sdk.
     */
    override fun create(context: Context): LogEvent {
        // If reading the SDK state throws, initialize is skipped and the previous or default
        // factory stays in place.
        runCatching {
            LogcatManagerFactory(
                LogSdk.sdk.state()
            )
        }.onSuccess {
            LogcatManager.initialize(it)
        }

        // Returned even when initialization failed, falling back to whatever factory LogcatManager
        // already holds.
        return LogcatManager.event()
    }

    /**
     * The list of library dependencies of feature.
     *
     * @return Library dependencies that must be initialized before current library should call
     *  its `create()`.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}
