/*
 * Adds an apps list to the shared envelope; the list stays empty when the key is missing.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.beans.AppInfo
import java.io.Serializable

class AppInfoResponse : GeneralResponse(), Serializable {
    @SerializedName("apps")
    var apps = ArrayList<AppInfo>()
}
