/*
 * Gson fills this from the reply to the shared status envelope: award progress counters, two flags
 * and one Question. Keys that are missing keep the defaults of 0, false or null.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.Question
import java.io.Serializable

class AboutMeResponse : GeneralResponse(), Serializable {
    @SerializedName("answers_for_award")
    var answers_for_award = 0

    @SerializedName("answers_progress")
    var answers_progress = 0

    @SerializedName("award_amount")
    var award_amount = 0

    @SerializedName("was_awarded")
    var was_awarded = false

    @SerializedName("surveys_disabled")
    var surveys_disabled = false

    @SerializedName("question")
    var question: Question? = null

    /**
     * The JSON key is camelCase, unlike the snake_case keys above, so it must match exactly.
     */
    @SerializedName("isBlurView")
    var isBlurView: Boolean = false
}
