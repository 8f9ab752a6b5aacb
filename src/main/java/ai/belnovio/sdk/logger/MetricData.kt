/*
 * Holds one metric log entry, usable as a ChildLogData, whose fields Gson maps to the JSON keys
 * named in each SerializedName.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only sessionId is mutable and nullable, so it can be set after construction.
 */
@Keep
data class MetricData(
    @SerializedName("level")
    val level: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("attributes")
    val attributes: AttributesData,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("project_id")
    val projectId: String
) : ChildLogData()
