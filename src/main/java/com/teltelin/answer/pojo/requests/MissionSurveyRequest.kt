/*
 * Request body adding optional coordinates and a mission_details flag to the inherited token.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MissionSurveyRequest: GeneralRequest(), Serializable {

    /**
     * Null until set; by default Gson leaves null fields out of the JSON.
     */
    @SerializedName("latitude")
    var lat: String? = null

    @SerializedName("longitude")
    var lng: String? = null

    @SerializedName("mission_details")
    var mission: Boolean = false
}
