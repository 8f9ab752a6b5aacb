/*
 * Extends SurveyBonusResponse with verification, count, compliance and profile flags and a list of
 * Survey items. Missing keys keep false, 0 or an empty list.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.Survey
import java.io.Serializable

/**
 * For Mission Survey
 */
class MissionSurveysResponse : SurveyBonusResponse(), Serializable {
    @SerializedName("verified")
    var verified = false

    @SerializedName("count")
    var count = 0

    /**
     * Kotlin names here are camelCase while the JSON keys stay snake_case, so the annotations fix
     * the mapping.
     */
    @SerializedName("total_sb")
    var totalSb = 0

    @SerializedName("coppa_compliant")
    var coppaCompliant = false

    @SerializedName("profile_complete")
    var profileComplete = false

    @SerializedName("surveys_disabled")
    var surveysDisabled = false

    @SerializedName("surveys")
    var surveys = ArrayList<Survey>()
}
