/*
 * Gson login request body; it does not extend GeneralRequest, so it carries no token field and is
 * Serializable on its own.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginRequest : Serializable {
    /**
     * Property advertiserId is written under the JSON key advertiserID; all fields default to
     * empty strings.
     */
    @SerializedName("advertiserID")
    var advertiserId = ""

    @SerializedName("emailAddress")
    var emailAddress = ""

    @SerializedName("modelNumber")
    var modelNumber = ""

    @SerializedName("osVersion")
    var osVersion = ""

    @SerializedName("hasOffersId")
    var hasOffersId = ""

    @SerializedName("persist")
    var persist = ""

    @SerializedName("pswd")
    var pswd = ""

    @SerializedName("showmeter")
    var showmeter = ""

    @SerializedName("sig")
    var sig = ""
}
