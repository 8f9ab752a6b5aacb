/*
 * Wraps a data payload in an envelope that carries type, time, event, session and project
 * identifiers, which Gson writes under the listed keys.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParentLogData(
    @SerializedName("type")
    val type: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("event_id")
    val eventId: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("project_id")
    val projectId: String,
    @SerializedName("data")
    val data: DataContainer
)
