package com.microblink.logcat.internal

/**
 * Two states only; toLogState maps just lowercase "enabled" to Enabled, everything else to
 * Disabled.
 */
sealed class LogState {

    data object Disabled : LogState() {

        /**
         * Log state as a text value.
         *
         * @return Log state as a text value.
         */
        override fun toString(): String {
            return "DISABLED"
        }
    }

    data object Enabled : LogState() {

        /**
         * Log state as a text value.
         *
         * @return Log state as a text value.
         */
        override fun toString(): String {
            return "ENABLED"
        }
    }
}
