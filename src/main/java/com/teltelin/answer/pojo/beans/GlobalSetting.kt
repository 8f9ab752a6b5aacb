/*
 * Holds settings keyed by their upper-case JSON names, with every value kept as a String, so
 * callers must parse them.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GlobalSetting : Serializable {
    /**
     * The JSON key deviceId lands in uniqueDeviceId.
     */
    @SerializedName("deviceId")
    var uniqueDeviceId: String = ""
    /**
     * Gson's String adapter also accepts a JSON number or boolean here and stores its text, so
     * true becomes "true".
     */
    @SerializedName("XX_AERSERV_ENABLED")
    var XX_AERSERV_ENABLED: String = ""
    @SerializedName("XX_DEVICELOCAL_RESTRICTION")
    var XX_DEVICELOCAL_RESTRICTION: String = ""
    @SerializedName("VIDEO_SUPPORTED_COUNTRY_CODES")
    var VIDEO_SUPPORTED_COUNTRY_CODES: String = ""
    @SerializedName("PREROLLS_GOAL")
    var PREROLLS_GOAL: String = ""
    @SerializedName("MAX_AD_REQUESTS")
    var MAX_AD_REQUESTS: String = ""
    @SerializedName("XX_APP_UPDATE")
    var XX_APP_UPDATE: String = ""
    @SerializedName("RECATCHA_SUPPORT")
    var RECATCHA_SUPPORT: String = ""
    @SerializedName("IVT_CHECKS")
    var IVT_CHECKS: String = ""
    @SerializedName("COUNTRY_EXCLUSION_LIST")
    var COUNTRY_EXCLUSION_LIST: String = ""
    @SerializedName("GROUPA")
    var GROUPA: String = ""
    @SerializedName("GROUPB")
    var GROUPB: String = ""
}
