/*
 * Gson request body sending a redirect URL and sig alongside the inherited token.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class EmailVerifyRequest : GeneralRequest(){

    @SerializedName("redirecturl")
    var redirectUrl: String =""

    @SerializedName("sig")
    var sig: String =""
}
