/*
 * Adds a Poll and its Votes to the shared envelope; both stay null when their keys are missing.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.Poll
import com.teltelin.answer.pojo.beans.Votes
import java.io.Serializable

class DailyPollResponse : GeneralResponse(), Serializable {

    @SerializedName("poll")
    var poll: Poll? = null

    @SerializedName("votes")
    var votes: Votes? = null

    /**
     * With no annotation, Gson reads the field name "image_url" as the key.
     */
    var image_url: String = ""

}
