/*
 * Maps a user account and profile response from JSON through Gson, adding profile fields on top of
 * whatever GeneralResponse carries. It is Serializable so the whole object can be passed or stored
 * as one unit. Each property starts as an empty string, 0 or false, so a key absent from the JSON
 * leaves that default in place.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import com.teltelin.answer.pojo.response.GeneralResponse
import java.io.Serializable

class User : GeneralResponse(), Serializable {
    @SerializedName("last_name")
    var lastName: String = ""

    @SerializedName("member_id")
    var memberId: Int = 0

    @SerializedName("education")
    var education: String = ""

    @SerializedName("user_name")
    var userName: String = ""

    @SerializedName("country_code")
    var countryCode: String = ""

    @SerializedName("state")
    var state: String = ""

    /**
     * Dates such as dob and rateAppDate stay raw strings, and nothing here parses or checks their
     * format.
     */
    @SerializedName("dob")
    var dob: String = ""

    @SerializedName("rate_app")
    var rateApp: Boolean = false

    @SerializedName("is_gdpr_member")
    var isGdprMember: Boolean = false

    @SerializedName("needs_gdpr_consent")
    var needsGdprConsent: Boolean = false

    @SerializedName("age")
    var age: Int = 0

    @SerializedName("home_page")
    var homePage: Int = 0

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("first_name")
    var firstName: String = ""

    @SerializedName("race")
    var race: String = ""

    @SerializedName("logged_in")
    var loggedIn: Boolean = false

    @SerializedName("zip")
    var zip: String = ""

    /**
     * swagbucks and the rate_app_sb count are plain Ints with no range check, so negative values
     * pass through unchanged.
     */
    @SerializedName("swagbucks")
    var swagbucks: Int = 0

    @SerializedName("country")
    var country: String = ""

    @SerializedName("marital_status")
    var maritalStatus: String = ""

    @SerializedName("email_address")
    var emailAddress: String = ""

    @SerializedName("hispanic_origin")
    var hispanicOrigin: String = ""

    @SerializedName("hobbies")
    var hobbies: String = ""

    @SerializedName("profile")
    var profile: String = ""

    @SerializedName("token")
    var token: String = ""

    @SerializedName("dma")
    var dma: String = ""

    @SerializedName("new_user")
    var newUser: Boolean = false

    @SerializedName("city")
    var city: String = ""

    @SerializedName("us_income_range")
    var usIncomeRange: String = ""

    @SerializedName("rate_app_sb")
    var rateAppSb: Int = 0

    @SerializedName("rate_app_date")
    var rateAppDate: String = ""

}
