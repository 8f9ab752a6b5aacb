/*
 * Fills an email verification request with a token, a fixed redirect URL and an MD5 signature,
 * then passes it with the callback LiveData to the repository, which receives the result there.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.EmailVerifyRequest
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse
import com.teltelin.answer.utils.DeviceUtils

class EmailVerifyViewModel(
    app: SBAnswerApplication,
    private val verificationRepo: VerificationRepository
) : ConfigViewModel(app) {

    val callback = MutableLiveData<Resource<ResendAccVerificationResponse>>()


    private fun signRequest(requestData: EmailVerifyRequest): EmailVerifyRequest {
        with(requestData) {
            token = getToken()
            redirectUrl = "exampleapp://Agreement"
            // Hashes the device id followed by the secret key, so swapping that order changes the
            // signature.
            sig = DeviceUtils.getHashMd5FromString(deviceId() + getSecretKey())
        }
        return requestData
    }

    fun sendEmailVerification(emailVerifyRequest: EmailVerifyRequest = EmailVerifyRequest()) {
        verificationRepo.send(signRequest(emailVerifyRequest),callback)
    }

}
