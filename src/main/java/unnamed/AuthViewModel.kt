/*
 * Fills the sign-up request's device, tracking and signature fields, then sends it through the
 * inherited userRepository, whose reply lands in signupResult.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.response.SignupResponse
import com.teltelin.answer.utils.DeviceUtils

/**
 * Sign-up, then the log-in of the new member.
 */
class AuthViewModel(
    application: SBAnswerApplication,
    userRepository: UserRepository
) : LoginViewModel(application, userRepository) {

    private val signupResult = MutableLiveData<Resource<SignupResponse>>()

    fun signupResult(): MutableLiveData<Resource<SignupResponse>> = signupResult

    fun signup(request: SignupRequest) {
        request.advertiserId = DeviceUtils.ADVERTISER_ID
        request.hasOffersId = preferenceStore().getString("HasOffersId")
        // The signature combines the API key, the secret key and the e-mail, is turned into text
        // and then hashed. All these fields must be set before the next line sends the request.
        request.sig = DeviceUtils.getHashMd5FromString(
            SignatureHelper.buildSignature(getApiKey(), getSecretKey(), request.email).toString()
        )
        userRepository.signup(request, signupResult)
    }
}
