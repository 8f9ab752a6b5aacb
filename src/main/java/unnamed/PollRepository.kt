/*
 * Fetches the daily poll and submits a vote, each as a one-off ApiCall that sends the request's
 * fields as a map and reports through the LiveData the caller passes in.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.DailyPollRequest
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.response.DailyPollResponse
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * The daily poll (apm-20) and a vote in it (apm-21).
 */
class PollRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    fun getDailyPoll(request: GeneralRequest, dailyPollResponse: MutableLiveData<Resource<DailyPollResponse>>) {
        // Built and executed at once for each call; it asks for no caching and gives no default
        // value, and its onResult keeps nothing, so the reply is seen through dailyPollResponse.
        object : ApiCall<DailyPollResponse>(dailyPollResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<DailyPollResponse>> =
                apiServices.getDailyPollAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: DailyPollResponse) {}

            override fun defaultValue(): DailyPollResponse? = null
        }.execute()
    }

    fun submitVote(request: DailyPollRequest, voteResponse: MutableLiveData<Resource<DailyPollResponse>>) {
        object : ApiCall<DailyPollResponse>(voteResponse) {
            override fun isCacheable(): Boolean = false

            /**
             * A vote goes to the poll result endpoint, and its reply has the same type as the poll
             * itself.
             */
            override fun createCall(): Deferred<Response<DailyPollResponse>> =
                apiServices.getDailyPollResultAsync(reflectionUtil.convertPojoToMap(request))

            override fun onResult(result: DailyPollResponse) {}

            override fun defaultValue(): DailyPollResponse? = null
        }.execute()
    }
}
