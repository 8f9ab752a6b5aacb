/*
 * Holds the survey list response, extending SurveyBonusResponse so that one JSON object yields
 * both the promo fields and the profile and survey flags that Gson decodes here.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.Survey

import java.io.Serializable
import java.util.ArrayList

class SurveysResponse : SurveyBonusResponse(), Serializable {

    @SerializedName("profile_complete")
    var profileComplete: Boolean = false

    @SerializedName("surveys_disabled")
    var surveysDisabled: Boolean = false

    @SerializedName("verified")
    var verified: Boolean = false

    /**
     * Defaults to true, unlike the other flags, so a response without this key reads as compliant.
     */
    @SerializedName("coppa_compliant")
    var coppaCompliant = true

    @SerializedName("surveys")
    var surveys: ArrayList<Survey> = ArrayList()

}
