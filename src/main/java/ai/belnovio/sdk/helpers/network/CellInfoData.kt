package ai.belnovio.sdk.helpers.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Represents cellular network information
 *
 * @property type Cell network type
 * @property mcc Mobile Country Code
 * @property mnc Mobile Network Code
 * @property cid Cell Identity
 * @property tac Tracking Area Code
 * @property pci Physical Cell ID
 * @property arfcn Absolute Radio Frequency Channel Number
 * @property signalStrength Signal strength
 */
@Keep
data class CellInfoData(

    @SerializedName("type")
    val type: String,

    @SerializedName("mcc")
    val mcc: String?,

    @SerializedName("mnc")
    val mnc: String?,

    @SerializedName("cid")
    val cid: Int?,

    @SerializedName("tac")
    val tac: Int?,

    @SerializedName("pci")
    val pci: Int?,

    @SerializedName("arfcn")
    val arfcn: Int?,

    @SerializedName("signal_strength")
    val signalStrength: Int?,
)
