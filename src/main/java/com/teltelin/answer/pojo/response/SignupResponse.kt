package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A  class which holds data of sign up response of user.
 */
class SignupResponse : GeneralResponse(), Serializable {
    /**
     * Same JSON key as UserStatusResponse.memberId; 0 when the key is absent.
     */
    @SerializedName("member_id")
    var memId: Int = 0

}
