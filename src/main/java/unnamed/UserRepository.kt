/*
 * Sends login, logout and signup requests to the API and keeps the signed-in user's data in
 * preferences based on the results. Each public call method builds an anonymous ApiCall tied to
 * the caller's MutableLiveData, turns the request object into a map with reflectionUtil for the
 * service call, and then runs it with execute. All three calls report themselves as not cacheable
 * and return null as their default value. A login with status 200 writes session keys through
 * handleLoginResponse, and a logout with status 200 removes keys through clearPreferences, so
 * these two methods must agree on key names.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.beans.User
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.pojo.response.SignupResponse
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import org.koin.core.component.KoinComponent
import retrofit2.Response

class UserRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) : KoinComponent,
    BaseRepository() {
    /**
     * onResult passes the parsed User to handleLoginResponse, so stored credentials change only
     * when that User's status is 200, whatever else ApiCall does with the response.
     */
    fun login(loginRequest: LoginRequest, loginResponse: MutableLiveData<Resource<User>>) {
        val loginApiCall: ApiCall<User> =
            object : ApiCall<User>(loginResponse) {

                override fun isCacheable(): Boolean {
                    return false
                }

                override fun createCall(): Deferred<Response<User>> {
                    return apiServices.loginAsync(reflectionUtil.convertPojoToMap(loginRequest))
                }

                override fun onResult(result: User) {
                    handleLoginResult(result)
                }

                fun handleLoginResult(result: User) = handleLoginResponse(result)

                override fun defaultValue(): User? {
                    return null
                }
            }
        loginApiCall.execute()
    }

    /**
     * Local session data is cleared only when the server answers with status 200, so any other
     * status leaves the stored token, id and profile in place.
     */
    fun logout(logoutRequest: GeneralRequest, logoutResponse: MutableLiveData<Resource<GeneralResponse>>) {
        val apiCall: ApiCall<GeneralResponse> =
            object : ApiCall<GeneralResponse>(logoutResponse) {
                override fun isCacheable(): Boolean {
                    return false
                }

                override fun createCall(): Deferred<Response<GeneralResponse>> {
                    return apiServices.logoutAsync(reflectionUtil.convertPojoToMap(logoutRequest))
                }

                override fun onResult(result: GeneralResponse) {
                    handleLogoutResult(result)
                }

                fun handleLogoutResult(result: GeneralResponse) {
                    if (result.status == 200) {
                        clearPreferences()
                    }
                }

                override fun defaultValue(): GeneralResponse? {
                    return null
                }
            }
        apiCall.execute()
    }

    /**
     * Every key written at login or set elsewhere for the user must appear here to be dropped on
     * logout, because any key not listed survives into the next session.
     */
    fun clearPreferences() {
        prefs().remove("_TOKEN")
        prefs().remove("Cookie")
        prefs().remove("LOGIN_STATUS")
        prefs().remove("name")
        prefs().remove("sb")
        prefs().remove("Email")
        prefs().remove("Id")
        prefs().remove("Pic")
        prefs().remove("daily_poll_image_url")
        prefs().remove("phone")
        prefs().remove("apm-15_time")
        prefs().remove("apm-53_time")
        prefs().remove("apm-03_time")
        prefs().remove("Timer")
        prefs().remove("need_to_call_fake_api")
        prefs().remove("user_status_response")
        prefs().remove("PREF_KEY_GROUP_TYPE")
        prefs().remove("PREF_KEY_DONT_SHOW_MODAL_CLICKED")
        prefs().remove("APM_80_Time")
        prefs().remove("PREF_ASKED_NOTIFICATIONS")
    }

    /**
     * Any status other than 200 writes nothing, so the previous stored session stays as it was.
     * LOGIN_STATUS is stored as the string "true" rather than a boolean, and the sb value is
     * stored in its String.valueOf form, so a value of 120 becomes "120".
     */
    fun handleLoginResponse(result: User) {
        if (result.status == 200) {
            prefs().putString("_TOKEN", result.token)
            prefs().putInt("Id", result.memberId)
            prefs().putString("country_code", result.countryCode)
            prefs().putString("Email", result.emailAddress)
            prefs().putString("LOGIN_STATUS", "true")
            prefs().putString("Pic", result.profile)
            prefs().putString("name", result.userName)
            prefs().putString(
                "sb",
                java.lang.String.valueOf(
                    result.swagbucks
                )
            )
        }
    }

    /**
     * This uses the same pattern as login, but the result is not passed to handleLoginResponse, so
     * signing up stores no token or login status.
     */
    fun signup(signupRequest: SignupRequest, signupResponse: MutableLiveData<Resource<SignupResponse>>) {
        val signupApiCall: ApiCall<SignupResponse> =
            object : ApiCall<SignupResponse>(signupResponse) {
                override fun isCacheable(): Boolean {
                    return false
                }

                override fun createCall(): Deferred<Response<SignupResponse>> {
                    return apiServices
                        .signupAsync(reflectionUtil.convertPojoToMap(signupRequest))
                }

                override fun onResult(result: SignupResponse) {
                    handleSignupResult(result)
                }

                fun handleSignupResult(result: SignupResponse) {
                }

                override fun defaultValue(): SignupResponse? {
                    return null
                }
            }
        signupApiCall.execute()
    }

}
