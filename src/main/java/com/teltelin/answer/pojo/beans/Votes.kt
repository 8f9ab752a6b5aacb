/*
 * Gson-mapped poll content: a question with its link text and link, a call-to-action title,
 * description and link, and the answers.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class Votes : Serializable {
    @SerializedName("ctaTitle")
    var ctaTitle: String = ""

    @SerializedName("ctaDescription")
    var ctaDescription: String = ""

    @SerializedName("ctaLink")
    var ctaLink: String = ""

    @SerializedName("question")
    var question: String = ""

    @SerializedName("questionLinkText")
    var questionLinkText: String = ""

    @SerializedName("questionLink")
    var questionLink: String = ""

    /**
     * Answers are nested string lists, and an absent key keeps this empty list.
     */
    @SerializedName("answers")
    var answers = ArrayList<ArrayList<String>>()

}
