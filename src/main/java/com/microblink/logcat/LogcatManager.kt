/*
 * Holds one process-wide factory for log events: initialize stores it, and event() asks it, or,
 * when none is stored, a fresh LogcatManagerFactory, whose defaults give the disabled no-op event.
 */
package com.microblink.logcat

import androidx.annotation.Keep

import com.microblink.logcat.internal.LogcatManagerFactory

@Keep
public class LogcatManager {

    @Keep
    public interface Factory {

        public fun event(): LogEvent
    }

    @Keep
    public companion object {

        @JvmField
        internal var instance: Factory? = null

        @JvmStatic
        @JvmOverloads
        internal fun initialize(
            factory: Factory = LogcatManagerFactory()
        ) {
            instance = factory
        }

        @JvmStatic
        public fun event(): LogEvent = (instance ?: LogcatManagerFactory()).event()
    }
}
