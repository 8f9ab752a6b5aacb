/*
 * Pairs an integer code with a GlobalSetting object read from the "message" key, without
 * GeneralResponse's envelope.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.GlobalSetting
import java.io.Serializable

class GlobalSettingResponse : Serializable {

    @SerializedName("message")
    var message: GlobalSetting? = null

    @SerializedName("code")
    var code: Int = 0

}
