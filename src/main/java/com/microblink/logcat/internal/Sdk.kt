package com.microblink.logcat.internal

import androidx.annotation.Keep

/**
 * Base state() always returns Disabled without loading the native library; LogcatSdk overrides it
 * to query native code.
 */
@Keep
public open class Sdk {

    /**
     * Log state from this SDK implementation.
     *
     * @return Log state.
     */
    public open fun state(): LogState = LogState.Disabled

    @Keep
    public companion object {
        /**
         * Static log SDK with disabled state and no log implementation.
         */
        @JvmField
        public val NONE: Sdk = object : Sdk() {}

        /**
         * Create an instance of log SDK implementation.
         *
         * @return Instance of log SDK implementation.
         */
        public fun create(): Sdk = LogcatSdk()
    }
}
