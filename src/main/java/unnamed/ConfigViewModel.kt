/*
 * Reads and writes session and member values in a preference store that Koin supplies, and starts
 * log-out through the user repository. Each property reads the store afresh on every access, so
 * nothing is cached and a value written elsewhere shows on the next read.
 */
package unnamed

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.beans.GlobalSetting
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The view model every screen has through BaseActivity, and the base of the others: the session
 * and member values kept in the preferences, the stored settings, and log-out.
 */
open class ConfigViewModel(application: SBAnswerApplication) : AndroidViewModel(application), KoinComponent {

    private val logoutResponse = MutableLiveData<Resource<GeneralResponse>>()

    /**
     * Looked up from Koin on every call rather than kept in a field, so each getter and setter
     * here goes through whatever store the container provides at that moment.
     */
    fun preferenceStore(): PreferenceStore = get()

    /** The session token from log-in ("_TOKEN"). */
    fun getToken(): String = preferenceStore().getString("_TOKEN")

    /** A request carrying the session token. */
    fun buildRequest(request: GeneralRequest = GeneralRequest()): GeneralRequest {
        // Mutates and returns the very request passed in; the default argument makes a new one on
        // each call.
        request.token = getToken()
        return request
    }

    /**
     * Joined from two parts on each call; getSecretKey below joins two other parts the same way.
     */
    fun getApiKey(): String = ApiEndpoints.BaseUrls.PART1 + ApiEndpoints.BaseUrls.PART2

    fun getSecretKey(): String = ApiEndpoints.BaseUrls.PART3 + ApiEndpoints.BaseUrls.PART4

    fun saveDeviceId(deviceId: String) = preferenceStore().putString("deviceId", deviceId)

    fun deviceId(): String = preferenceStore().getString("deviceId")

    /** "true" while a member is logged in. */
    val loginStatus: String get() = preferenceStore().getString("LOGIN_STATUS")

    /**
     * Stored as an int and turned into text, so a stored 42 reads as "42".
     */
    val memberId: String get() = preferenceStore().getInt("Id").toString()

    val countryCode: String get() = preferenceStore().getString("country_code")

    val userEmail: String get() = preferenceStore().getString("Email")

    /** "true" once the member confirmed the honesty pledge. */
    var honestyPledge: String
        get() = preferenceStore().getString("hoensty")
        set(value) = preferenceStore().putString("hoensty", value)

    /** Marks that a new user has reached the log-in or sign-up choice, so later starts skip onboarding. */
    fun onLoginSignupPageShown() = preferenceStore().putString("first_time", "false")

    fun getQuMetrixId(): String = preferenceStore().getString("first_time")

    /** The A/B group of the member ("PREF_KEY_GROUP_TYPE"). */
    val surveyType: String get() = preferenceStore().getString("PREF_KEY_GROUP_TYPE")

    /** True once the survey bonus promotion's end ("Timer") has passed. */
    val isPromoEnded: Boolean get() = preferenceStore().getLong("Timer") <= System.currentTimeMillis()

    fun isTourSeen(): Boolean = preferenceStore().getBoolean("is_tour_watched")

    /**
     * Shares its key with isTourSeen, so passing false makes isTourSeen report false again.
     */
    fun setTourCompleted(completed: Boolean) = preferenceStore().putBoolean("is_tour_watched", completed)

    fun isTablet(): Boolean = preferenceStore().getBoolean("isTab")

    fun setTabletMode(tablet: Boolean) = preferenceStore().putBoolean("isTab", tablet)

    fun getGlobalSettings(): GlobalSetting = get<SettingsRepository>().getGlobalSetting()

    fun getLocaleRestriction(): String = preferenceStore().getString("local_check")

    fun getSupportedCountries(): String = preferenceStore().getString("support_country")

    /**
     * Hands out the same mutable instance that logout passes to the repository, so observers of it
     * see whatever is posted there.
     */
    fun getLogoutResponse(): MutableLiveData<Resource<GeneralResponse>> = logoutResponse

    /**
     * Stamps a fresh request with the current token and passes logoutResponse along as the target
     * for the result.
     */
    fun logout() = get<UserRepository>().logout(buildRequest(), logoutResponse)
}
