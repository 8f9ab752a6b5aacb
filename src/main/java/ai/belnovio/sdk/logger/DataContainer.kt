/*
 * Wraps a list of log entries under the single JSON key data for Gson.
 */
package ai.belnovio.sdk.logger

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataContainer(
    @SerializedName("data")
    val data : List<ChildLogData>
)
