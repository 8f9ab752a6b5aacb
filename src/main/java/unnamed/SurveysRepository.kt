/*
 * Fetches the survey list, in-store offers and mission surveys from ApiServices. Each public
 * method builds a one-off ApiCall around the caller's MutableLiveData and runs it at once with
 * execute. The ApiCall supplies how to make the request, whether to cache and what to do with a
 * result. Requests are flattened to field maps by ReflectionUtil before they reach the service.
 * Only the survey list writes anything to preferences.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.requests.MissionSurveyRequest
import com.teltelin.answer.pojo.response.InStoreOffersResponse
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * The member's surveys (apm-48), the in-store offers (apm-80) and the mission surveys near a place
 * (apm-71).
 */
class SurveysRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    /**
     * Returns right after execute; the outcome reaches the caller only through surveysResponse,
     * which ApiCall is given.
     */
    fun getSurveys(request: GeneralRequest, surveysResponse: MutableLiveData<Resource<SurveysResponse>>) {
        object : ApiCall<SurveysResponse>(surveysResponse) {
            override fun isCacheable(): Boolean = false

            /**
             * convertPojoToMap turns the request object into the map the service method takes, and
             * the call comes back as a Deferred Retrofit Response.
             */
            override fun createCall(): Deferred<Response<SurveysResponse>> =
                apiServices.getSurveysAsync(reflectionUtil.convertPojoToMap(request))

            // The end of the survey bonus promotion is kept ("Timer"); 0 when there is none.
            override fun onResult(result: SurveysResponse) {
                // When hasAnswerPromo is false, 0 is stored whatever answerPromoEndDate holds.
                // Each result overwrites the previous value.
                prefs().putLong("Timer", if (result.hasAnswerPromo) result.answerPromoEndDate else 0L)
            }

            override fun defaultValue(): SurveysResponse? = null
        }.execute()
    }

    /**
     * Requests in-store offers through getInStoreOffersAsync. Its result handler does nothing, so
     * offersResponse is the only output.
     */
    fun getGpsSurveys(request: GeneralRequest, offersResponse: MutableLiveData<Resource<InStoreOffersResponse>>) {
        object : ApiCall<InStoreOffersResponse>(offersResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<InStoreOffersResponse>> =
                apiServices.getInStoreOffersAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: InStoreOffersResponse) {}

            override fun defaultValue(): InStoreOffersResponse? = null
        }.execute()
    }

    /**
     * Same pattern with a MissionSurveyRequest, whose fields go to getMissionSurveysAsync.
     */
    fun getMissionSurveys(request: MissionSurveyRequest, missionSurveysResponse: MutableLiveData<Resource<MissionSurveysResponse>>) {
        object : ApiCall<MissionSurveysResponse>(missionSurveysResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<MissionSurveysResponse>> =
                apiServices.getMissionSurveysAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: MissionSurveysResponse) {}

            override fun defaultValue(): MissionSurveysResponse? = null
        }.execute()
    }
}
