/*
 * Carries one app entry's fields as Gson maps them from JSON keys; it is Serializable, so
 * instances can go through Java serialization.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppInfo : Serializable {
    /**
     * Because the class has a no-argument constructor, Gson leaves these defaults in place for any
     * key the JSON omits.
     */
    @SerializedName("appid")
    var appid: Long = 0
    @SerializedName("name")
    var name: String = ""
    @SerializedName("description")
    var description: String = ""
    @SerializedName("url")
    var url: String = ""
    @SerializedName("icon")
    var icon: String = ""
    @SerializedName("bundleid")
    var bundleid: String = ""
    @SerializedName("ordering")
    var ordering: Long = 0
    @SerializedName("text_one")
    var textOne: String = ""
    @SerializedName("text_two")
    var textTwo: String = ""
    @SerializedName("featured")
    var featured: Boolean = false
    @SerializedName("installed")
    var installed: Boolean = false
    @SerializedName("daily_goal_disabled")
    var dailyGoalDisabled: Boolean = false
}
