/*
 * Holds the user status response decoded by Gson, adding login, member, GDPR, verification,
 * balance and profile fields to those of GeneralResponse. Every JSON key is snake_case and is
 * mapped through SerializedName onto property names that mix camelCase and snake_case.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A  class which holds data of user status response of user.
 */
class UserStatusResponse : GeneralResponse(), Serializable {

    @SerializedName("logged_in")
    var loggedIn: Boolean = false

    /**
     * Uses the same member_id key that SignupResponse maps to memId.
     */
    @SerializedName("member_id")
    var memberId: Int = 0

    @SerializedName("needs_gdpr_consent")
    var needsGDPRConcent: Boolean = false

    @SerializedName("is_gdpr_member")
    var isGDPRMember: Boolean = false

    @SerializedName("swagbucks")
    var swagbucks: Int = 0

    @SerializedName("otp_verified")
    var otp_verified = false

    @SerializedName("email_verified")
    var email_verified = false

    @SerializedName("require_reverification")
    var require_reverification = false

    @SerializedName("name")
    var name: String = ""

    @SerializedName("profile_url")
    var profileUrl: String = ""

}
