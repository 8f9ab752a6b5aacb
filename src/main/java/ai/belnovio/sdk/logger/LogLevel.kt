/*
 * Lists five log categories; @Keep stops shrinking tools from removing or renaming them.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep

@Keep
enum class LogLevel {
    LOG,
    WARN,
    ERROR,
    INFO,
    METRIC
}
