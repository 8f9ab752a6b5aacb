package com.teltelin.answer.pojo.response

import java.io.Serializable

/**
 * A  class which holds data of resend acc verification response of user.
 */
class ResendAccVerificationResponse : GeneralResponse(), Serializable
