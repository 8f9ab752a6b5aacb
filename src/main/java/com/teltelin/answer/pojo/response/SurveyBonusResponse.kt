package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave the multiplier at 0f, not 1f, so scaling 50 by it gives 0.
 */
open class SurveyBonusResponse : GeneralResponse() {

    /**
     * Returns the end date of the answer promo
     */
    @SerializedName("answerPromoEndDate")
    var answerPromoEndDate: Long = 0

    /**
     * Returns multiplier for the answer promo
     */
    @SerializedName("answerPromoMultiplier")
    var answerPromoMultiplier: Float = 0f

    /**
     * Returns whether the answer promo is on
     */
    @SerializedName("hasAnswerPromo")
    var hasAnswerPromo: Boolean = false

}
