/*
 * Models a poll with its question, links and nested Answer list as read by Gson; because Answer is
 * also Serializable, a whole Poll with its answers can be serialized.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class Poll : Serializable {
    @SerializedName("pollID")
    var pollID: Int = 0
    @SerializedName("submittedBy")
    var submittedBy: Int = 0
    /**
     * Kept as raw text; no date parsing happens here.
     */
    @SerializedName("pollDate")
    var pollDate: String = ""
    @SerializedName("pollName")
    var pollName: String = ""
    @SerializedName("question")
    var question: String = ""
    @SerializedName("questionLinkText")
    var questionLinkText: String = ""
    @SerializedName("questionLink")
    var questionLink: String = ""
    @SerializedName("urlTitle")
    var urlTitle: String = ""
    @SerializedName("title")
    var title: String = ""
    @SerializedName("description")
    var description: String = ""
    @SerializedName("link")
    var link: String = ""
    @SerializedName("answers")
    var answers: ArrayList<Answer> = ArrayList()
    /**
     * With no annotation, Gson uses the key image.
     */
    var image: String = ""
}
