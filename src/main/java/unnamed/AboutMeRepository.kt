/*
 * Starts the about-me network requests through ApiCall: one fetches the next question and one
 * sends an answer. ReflectionUtil turns each request object into a map before it goes to
 * ApiServices, and the caller's MutableLiveData is handed to ApiCall. Both calls are marked not
 * cacheable and leave onResult empty, so no extra work follows a result here.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.AboutMeRequest
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.response.AboutMeResponse
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * The about-me questions: the next question to answer (apm-46) and sending an answer (apm-47).
 */
class AboutMeRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    /**
     * A new anonymous ApiCall is built and executed on every call, so each invocation starts its
     * own request.
     */
    fun getAboutMe(request: GeneralRequest, aboutMeResponse: MutableLiveData<Resource<AboutMeResponse>>) {
        object : ApiCall<AboutMeResponse>(aboutMeResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<AboutMeResponse>> =
                apiServices.getAboutMeAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: AboutMeResponse) {}

            /**
             * Returns null, so there is no default AboutMeResponse.
             */
            override fun defaultValue(): AboutMeResponse? = null
        }.execute()
    }

    /**
     * Sends the chosen answer. The reply has the same AboutMeResponse type that getAboutMe
     * receives.
     */
    fun getAboutMeResult(request: AboutMeRequest, aboutMeResultResponse: MutableLiveData<Resource<AboutMeResponse>>) {
        object : ApiCall<AboutMeResponse>(aboutMeResultResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<AboutMeResponse>> =
                apiServices.getAnswerAboutMeAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: AboutMeResponse) {}

            override fun defaultValue(): AboutMeResponse? = null
        }.execute()
    }
}
