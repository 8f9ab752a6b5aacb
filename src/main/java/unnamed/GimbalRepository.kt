/*
 * Sends a place visit to the server in two flavours that differ only in the endpoint. Both flatten
 * the request object into a map with reflectionUtil and hand back the unexecuted Retrofit Call.
 */
package unnamed

import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.GimbleRequest
import com.teltelin.answer.pojo.response.GimbalResponse
import com.teltelin.answer.utils.ReflectionUtil
import retrofit2.Call

/**
 * Store and mission visits: the surveys for a place the member visited (apm-45) and the push
 * surveys of a mission place (apm-82). The caller runs the returned call.
 */
class GimbalRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    /**
     * A Retrofit Call runs once, so a retry needs clone() on the returned call.
     */
    fun sendStoreVisit(request: GimbleRequest): Call<GimbalResponse> =
        apiServices.gimbleAsync(reflectionUtil.convertPojoToMap(request))

    fun sendMissionVisit(request: GimbleRequest): Call<GimbalResponse> =
        apiServices.getMissionSurveysPushAsync(reflectionUtil.convertPojoToMap(request))
}
