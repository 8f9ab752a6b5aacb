/*
 * Gson request body carrying a question id, its answers and a sig, plus the inherited token.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class AboutMeRequest: GeneralRequest() {

    @SerializedName("questionid")
    var questionid:String=""

    @SerializedName("answers")
    var answers:String=""

    @SerializedName("sig")
    var sig:String = ""
}
