/*
 * Holds one answer option filled by Gson from JSON, plus two unannotated flags that default to
 * false.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Answer : Serializable {
    /**
     * Gson reads either key but writes only answer_text.
     */
    @SerializedName("answer_text", alternate = ["answer"])
    var answerText: String = ""
    @SerializedName("votes")
    var votes: Int = 0
    @SerializedName("percent")
    var percent: Int = 0
    @SerializedName("answer_id")
    var answerId: String = ""
    @SerializedName("exclusive")
    var exclusive: Boolean = false
    /**
     * This is a separate key from answer_id and is kept as a number.
     */
    @SerializedName("answerID")
    var answerID: Int = 0

    var isChecked: Boolean = false
    var isButtonEnable: Boolean = false
}
