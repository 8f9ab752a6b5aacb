/*
 * Request body sending a phone number together with the inherited token.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class VerifyPhoneRequest : GeneralRequest() {

    @SerializedName("phone")
    var phone = ""
}
