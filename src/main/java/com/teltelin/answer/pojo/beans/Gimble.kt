/*
 * Plain Gson mapping of project and push-notification settings; unlike the other beans here, it is
 * not Serializable.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName

class Gimble {
    @SerializedName("project_id")
    var projectId: Int = 0
    @SerializedName("push_notification_message")
    var pushNotificationMessage: String = ""
    @SerializedName("push_notification_delay")
    var pushNotificationDelay: Int = 0
    @SerializedName("survey_link")
    var surveyLink: String = ""
}
