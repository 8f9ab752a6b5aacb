/*
 * One log entry, a ChildLogData subtype, which Gson writes with the snake_case keys session_id and
 * project_id.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class LogData (
    @SerializedName("level")
    val level : String,

    @SerializedName("message")
    val message : String,

    @SerializedName("session_id")
    var sessionId : String? = null,

    @SerializedName("project_id")
    val projectId : String,

    @SerializedName("platform")
    val platform : String,

    @SerializedName("version")
    val version : String
): ChildLogData()
