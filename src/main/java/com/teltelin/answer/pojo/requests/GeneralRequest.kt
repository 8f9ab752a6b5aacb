/*
 * Base class giving subclasses a token field, serialized by Gson as token.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class GeneralRequest : Serializable{
    @SerializedName("token")
    var token = ""
}
