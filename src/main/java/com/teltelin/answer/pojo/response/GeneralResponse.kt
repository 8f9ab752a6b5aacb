/*
 * Common status, errors and message envelope that other responses inherit; errors stays null when
 * the key is missing.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class GeneralResponse : Serializable {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("errors")
    var errors: Array<String>? = null

    @SerializedName("message")
    var message = ""

}
