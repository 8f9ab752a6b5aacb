package ai.belnovio.sdk.logger

import androidx.annotation.Keep

/**
 * The attributes of a MetricData.
 */
@Keep
class AttributesData
