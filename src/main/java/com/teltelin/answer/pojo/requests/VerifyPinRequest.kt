/*
 * Request body sending a pin together with the inherited token.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class VerifyPinRequest : GeneralRequest(){
    @SerializedName("pin")
    var pin = ""
}
