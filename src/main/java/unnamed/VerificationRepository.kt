/*
 * Sends the three account verification requests through ApiServices, all reporting through
 * ResendAccVerificationResponse. Each method wraps its call in a one-off ApiCall that is handed
 * the caller's MutableLiveData. The request is flattened to a field map with ReflectionUtil, and
 * the call runs at once with caching off. Only requestPin writes to preferences.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.EmailVerifyRequest
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Verifying the account: the verification e-mail again (apm-49), a PIN by text message to a phone
 * number (apm-66) and checking that PIN (apm-67).
 */
class VerificationRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    /**
     * The outcome is seen only through resendResponse, because the result handler does nothing.
     */
    fun send(request: EmailVerifyRequest, resendResponse: MutableLiveData<Resource<ResendAccVerificationResponse>>) {
        object : ApiCall<ResendAccVerificationResponse>(resendResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<ResendAccVerificationResponse>> =
                apiServices.resendAccVerificationAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: ResendAccVerificationResponse) {}

            override fun defaultValue(): ResendAccVerificationResponse? = null
        }.execute()
    }

    /**
     * The stored number comes from the request, not the response. It is written only when the
     * response status is 200; any other status leaves the previous "phone" value in place.
     */
    fun requestPin(request: VerifyPhoneRequest, pinResponse: MutableLiveData<Resource<ResendAccVerificationResponse>>) {
        object : ApiCall<ResendAccVerificationResponse>(pinResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<ResendAccVerificationResponse>> =
                apiServices.phonePinRequestAsync(reflectionUtil.convertPojoToMap(request))

            // The number the PIN went to is kept ("phone") to be shown while the PIN is checked.
            override fun onResult(result: ResendAccVerificationResponse) {
                if (result.status == 200) prefs().putString("phone", request.phone)
            }

            override fun defaultValue(): ResendAccVerificationResponse? = null
        }.execute()
    }

    /**
     * Same pattern for checking the PIN; nothing is stored, even on success.
     */
    fun verifyPin(request: VerifyPinRequest, verifyResponse: MutableLiveData<Resource<ResendAccVerificationResponse>>) {
        object : ApiCall<ResendAccVerificationResponse>(verifyResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<ResendAccVerificationResponse>> =
                apiServices.verifyPinAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: ResendAccVerificationResponse) {}

            override fun defaultValue(): ResendAccVerificationResponse? = null
        }.execute()
    }
}
