/*
 * Loads the daily poll and submits signed votes through PollRepository, each into its own
 * LiveData, and keeps the poll's header image URL in the preference store.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.DailyPollRequest
import com.teltelin.answer.pojo.response.DailyPollResponse
import com.teltelin.answer.utils.DeviceUtils

/**
 * The daily poll: the poll, or its votes once the member voted, and a vote.
 */
class PollViewModel(
    application: SBAnswerApplication,
    private val pollRepository: PollRepository
) : ConfigViewModel(application) {

    private val dailyPollData = MutableLiveData<Resource<DailyPollResponse>>()
    private val voteData = MutableLiveData<Resource<DailyPollResponse>>()

    fun getDailyPollData(): MutableLiveData<Resource<DailyPollResponse>> = dailyPollData

    fun getVoteData(): MutableLiveData<Resource<DailyPollResponse>> = voteData

    fun loadDailyPoll() = pollRepository.getDailyPoll(buildRequest(), dailyPollData)

    /** A vote is signed with the poll's id. */
    fun submitPollVote(request: DailyPollRequest) {
        // Its return value is dropped, so only its effect on request itself counts; it runs before
        // sig is set.
        buildRequest(request)
        // The same keys with a different poll id give a different sig.
        request.sig = DeviceUtils.getHashMd5FromString(
            SignatureHelper.buildSignature(getApiKey(), getSecretKey(), request.id).toString()
        )
        pollRepository.submitVote(request, voteData)
    }

    /** The poll's header picture, kept for the results shown after the vote. */
    fun getImageUrl(): String = preferenceStore().getString("daily_poll_image_url")

    /**
     * Overwrites any earlier URL; getImageUrl gives "" until one is set.
     */
    fun setImageUrl(url: String) = preferenceStore().putString("daily_poll_image_url", url)
}
