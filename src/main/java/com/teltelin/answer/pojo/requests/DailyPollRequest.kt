/*
 * Gson request body for a poll answer; ansId is sent under the JSON key answerID.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class DailyPollRequest : GeneralRequest(){
    @SerializedName("id")
    var id = ""

    @SerializedName("answerID")
    var ansId = ""

    @SerializedName("sig")
    var sig = ""
}
