/*
 * Adds a surveys list of Gimble items to the shared envelope; it stays empty when the key is
 * missing.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.Gimble
import java.io.Serializable

class GimbalResponse : GeneralResponse(), Serializable {
    @SerializedName("surveys")
    var surveys = ArrayList<Gimble>()
}
