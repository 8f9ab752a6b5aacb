/*
 * Fills a login request with device details and the stored HasOffersId, then signs it. It passes
 * the request to UserRepository together with loginResult, which receives the outcome.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.beans.User
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.utils.DeviceUtils

/**
 * Log-in: sends the e-mail and password with the device's details, signed; the session values are
 * kept by UserRepository when the backend accepts them.
 */
open class LoginViewModel(
    application: SBAnswerApplication,
    protected val userRepository: UserRepository
) : ConfigViewModel(application) {

    val loginResult = MutableLiveData<Resource<User>>()

    /** The member who logged in. */
    val userData = MutableLiveData<User>()

    fun login(request: LoginRequest) {
        request.advertiserId = DeviceUtils.ADVERTISER_ID
        request.modelNumber = DeviceUtils.DEVICE_MODEL
        request.osVersion = DeviceUtils.DEVICE_OS_VERSION
        request.hasOffersId = preferenceStore().getString("HasOffersId")
        // The signature is built from the API key, the secret key and the request's e-mail, so
        // emailAddress must be set before login is called. getHashMd5FromString then hashes the
        // signature's string form.
        request.sig = DeviceUtils.getHashMd5FromString(
            SignatureHelper.buildSignature(getApiKey(), getSecretKey(), request.emailAddress).toString()
        )
        userRepository.login(request, loginResult)
    }
}
