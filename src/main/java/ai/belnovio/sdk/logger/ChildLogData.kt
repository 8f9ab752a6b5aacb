package ai.belnovio.sdk.logger

import androidx.annotation.Keep

/**
 * Base of the entries that a DataContainer carries (LogData, MetricData).
 */
@Keep
abstract class ChildLogData
