/*
 * Maps a question with its type code and answers from JSON.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class Question : Serializable {
    @SerializedName("question_id")
    var questionId: Int = 0
    @SerializedName("question_type")
    var questionType: Int = 0
    @SerializedName("question_text")
    var questionText: String = ""
    /**
     * Stays null when the key is missing, unlike Poll's empty list, so callers must null-check it.
     */
    @SerializedName("answers")
    var answers: ArrayList<Answer>? = null
}
