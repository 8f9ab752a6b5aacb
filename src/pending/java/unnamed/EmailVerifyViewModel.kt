package unnamed

import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.EmailVerifyRequest
import com.teltelin.answer.utils.DeviceUtils

class EmailVerifyViewModel(
    app: SBAnswerApplication,
    private val verificationRepo: VerificationRepository
) : BaseViewModel(app), EmailVerifyCallbacks {

    val callback = Callback2()


    private fun signRequest(requestData: EmailVerifyRequest): EmailVerifyRequest {
        with(requestData) {
            token = token()
            redirectUrl = "exampleapp://Agreement"
            sig = DeviceUtils.getHashMd5FromString(deviceId() + secret())
        }
        return requestData
    }

    fun sendEmailVerification(emailVerifyRequest: EmailVerifyRequest = EmailVerifyRequest()) {
        verificationRepo.send(signRequest(emailVerifyRequest),callback)
    }

}
