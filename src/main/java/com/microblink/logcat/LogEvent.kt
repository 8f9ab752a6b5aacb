/*
 * Open logging sink whose methods take lambdas and ignore them; subclasses decide whether to
 * evaluate them, and NONE keeps the do-nothing defaults.
 */
package com.microblink.logcat

import androidx.annotation.Keep

@Keep
public open class LogEvent {

    public open fun exception(throwable: () -> Throwable) {}

    public open fun debug(tag: String, message: () -> String) {}

    public open fun debug(message: () -> String) {}

    public companion object {

        /**
         * No-op event used while logging is disabled.
         */
        @Keep
        @JvmField
        public val NONE: LogEvent = object : LogEvent() {}
    }
}
