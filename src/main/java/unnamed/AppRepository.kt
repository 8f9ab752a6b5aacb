/*
 * Both fetches go through ApiCall and are never served from cache, because isCacheable is false,
 * so the stored copy is read only when the network call fails. onResult saves each good reply as
 * Gson JSON before SUCCESS is posted, so the copy is already current when observers react.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.response.AppInfoResponse
import com.teltelin.answer.pojo.response.UserStatusResponse
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * The member's status (apm-3) and the list of the maker's other apps (apm-53). Each reply is kept
 * ("user_status_response", "app_list") and given again when a later fetch fails.
 */
class AppRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    fun getUserStatus(request: GeneralRequest, userStatusResponse: MutableLiveData<Resource<UserStatusResponse>>) {
        object : ApiCall<UserStatusResponse>(userStatusResponse) {
            override fun isCacheable(): Boolean = false

            /**
             * The request reaches the service as the map that reflectionUtil builds from its
             * fields.
             */
            override fun createCall(): Deferred<Response<UserStatusResponse>> =
                apiServices.getUserStatusAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: UserStatusResponse) {
                prefs().putString("user_status_response", Gson().toJson(result))
            }

            /**
             * Parses the last reply saved by onResult, which becomes the data of an ERROR state.
             */
            override fun defaultValue(): UserStatusResponse? =
                Gson().fromJson(prefs().getString("user_status_response"), UserStatusResponse::class.java)
        }.execute()
    }

    fun getAppInfo(request: GeneralRequest, appInfoResponse: MutableLiveData<Resource<AppInfoResponse>>) {
        object : ApiCall<AppInfoResponse>(appInfoResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<AppInfoResponse>> =
                apiServices.getAppInfoAsync(reflectionUtil.convertPojoToMap(request))

            /**
             * Overwrites the previous list, so only the latest good reply is kept.
             */
            override fun onResult(result: AppInfoResponse) {
                prefs().putString("app_list", Gson().toJson(result))
            }

            /**
             * The same fallback applies to the app list: the ERROR state carries the last saved
             * list.
             */
            override fun defaultValue(): AppInfoResponse? =
                Gson().fromJson(prefs().getString("app_list"), AppInfoResponse::class.java)
        }.execute()
    }
}
