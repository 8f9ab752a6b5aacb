/*
 * Gson signup request body, Serializable on its own without GeneralRequest, so it sends no token;
 * every field defaults to an empty string.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SignupRequest : Serializable {
    /**
     * Several Kotlin names differ from their JSON keys, e.g. email is sent as emailAddress and
     * password as pswd.
     */
    @SerializedName("emailAddress")
    var email: String = ""

    @SerializedName("pswd")
    var password: String = ""

    @SerializedName("cmp")
    var cmp: String = ""

    @SerializedName("belnovioSessionID")
    var belnovioSessionID: String = ""

    @SerializedName("advertiserID")
    var advertiserId: String = ""

    @SerializedName("hasOffersId")
    var hasOffersId: String = ""

    @SerializedName("sig")
    var sig: String = ""

    @SerializedName("redirecturl")
    var redirectUrl: String = ""

    @SerializedName("cxid")
    var cxid: String = ""

    @SerializedName("appsFlyerId")
    var appsFlyerId: String = ""

    @SerializedName("affsid")
    var affsId: String = ""
}
