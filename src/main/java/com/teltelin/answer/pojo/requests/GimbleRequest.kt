/*
 * Gson request body reporting entrance time, dwell time and a place id as strings, plus the
 * inherited token and a sig.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class GimbleRequest : GeneralRequest(){

    @SerializedName("entrancetime")
    var entranceTime = ""

    @SerializedName("dwelltime")
    var dwellTime = ""

    @SerializedName("gimbalplaceid")
    var gimbalPlaceId = ""

    @SerializedName("sig")
    var sig = ""

}
