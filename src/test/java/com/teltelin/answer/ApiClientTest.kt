/*
 * Runs the app's view models, taken from the global Koin graph, against a local BackendServer that
 * the preference store's API_ORIGIN_URL points at. Each request goes through await, which triggers
 * the call and pumps the main looper until the view model's LiveData leaves LOADING. Assertions
 * then read the Resource and the values the repositories left in PreferenceStore. Tests that need
 * a session call signUp and logIn first, because those steps store the token and cookie that later
 * calls rely on.
 */
package com.teltelin.answer

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEndpoints
import unnamed.AuthViewModel
import unnamed.ConfigViewModel
import unnamed.HomeViewModel
import unnamed.LoginViewModel
import unnamed.MissionSurveysViewModel
import unnamed.PhoneVerifyViewModel
import unnamed.PinVerifyViewModel
import unnamed.PreferenceStore
import unnamed.Resource
import unnamed.SplashViewModel

/**
 * The API client through the app's Koin graph, view models and repositories, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private lateinit var backend: BackendServer
    private lateinit var koin: Koin
    private lateinit var prefs: PreferenceStore

    @Before
    fun pointTheAppAtTheBackend() {
        backend = BackendServer().start()
        // GlobalContext.get() needs Koin to be started already, which the application does when
        // Robolectric creates it.
        koin = GlobalContext.get()
        prefs = koin.get()
        // Stored before any view model is fetched, pointing the app's requests at the local
        // backend.
        prefs.putString("API_ORIGIN_URL", backend.origin)
    }

    @After
    fun stop() = backend.stop()

    /** Runs the call and the main looper until the call's LiveData holds its result. */
    private fun <T> await(result: MutableLiveData<Resource<T>>, call: () -> Unit): Resource<T> {
        call()
        val end = System.currentTimeMillis() + 15_000
        // The wait lasts only while the status is LOADING and at most 15 seconds, so the call must
        // have set the LiveData before it returns. On timeout the LOADING resource is returned as
        // it is.
        while (result.value?.status == Resource.ResourceStatus.LOADING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.value!!
    }

    private fun signUp(email: String, password: String) {
        val auth = koin.get<AuthViewModel>()
        val request = SignupRequest().apply { this.email = email; this.password = password }
        // Sign-up must answer with body status 200; any other reply fails the test at once.
        assertEquals(200, await(auth.signupResult()) { auth.signup(request) }.data!!.status)
    }

    /**
     * Returns the resource unchecked, so callers can inspect a refused log-in as well as an
     * accepted one.
     */
    private fun logIn(email: String, password: String) = koin.get<LoginViewModel>().let { login ->
        val request = LoginRequest().apply { emailAddress = email; pswd = password }
        await(login.loginResult) { login.login(request) }
    }

    @Test
    fun signUpLogInUseTheSessionAndLogOut() {
        signUp("ann@example.com", "secret42")
        val user = logIn("ann@example.com", "secret42").data!!
        assertEquals(200, user.status)
        // A successful log-in stores the session in preferences: the login flag, the token, the
        // member id, and a cookie that starts with __urqm= followed by the token.
        assertEquals("true", prefs.getString("LOGIN_STATUS"))
        assertEquals(user.token, prefs.getString("_TOKEN"))
        assertEquals(user.memberId, prefs.getInt("Id"))
        val cookie = prefs.getString("Cookie")
        assertTrue(cookie.startsWith("__urqm=${user.token}"))

        val surveys = koin.get<MissionSurveysViewModel>()
        val list = await(surveys.allSurveysData) { surveys.loadAllSurveys() }.data!!
        assertEquals(200, list.status)
        assertEquals(4, list.surveys.size)

        val config = koin.get<ConfigViewModel>()
        assertEquals(200, await(config.getLogoutResponse()) { config.logout() }.data!!.status)
        assertEquals("", prefs.getString("_TOKEN"))
        assertEquals("", prefs.getString("LOGIN_STATUS"))

        // The ended session's cookie is refused too
        prefs.putString("Cookie", cookie)
        val after = await(surveys.allSurveysData) { surveys.loadAllSurveys() }.data!!
        // The backend refuses the ended session's cookie with a Not Logged In message and an empty
        // survey list.
        assertEquals("Not Logged In", after.message)
        assertTrue(after.surveys.isEmpty())
    }

    @Test
    fun aRefusedLogInKeepsNoSession() {
        signUp("bob@example.com", "secret42")
        val refused = logIn("bob@example.com", "wrong-password")
        // A wrong password is still a successful request. The Resource is SUCCESS, the refusal is
        // the body's status of 400, and no session is stored.
        assertEquals(Resource.ResourceStatus.SUCCESS, refused.status)
        assertEquals(400, refused.data!!.status)
        assertEquals("", prefs.getString("LOGIN_STATUS"))
        assertEquals("", prefs.getString("_TOKEN"))
    }

    @Test
    fun globalSettingsAreKeptAndGivenBackWhenTheBackendCannotBeReached() {
        val splash = koin.get<SplashViewModel>()
        assertEquals(Resource.ResourceStatus.SUCCESS, await(splash.globalSettingData) { splash.loadGlobalSettings() }.status)
        // A successful load keeps the settings in preferences, among them support_country and
        // local_check.
        assertEquals("CU|IR|KP|SY", prefs.getString("support_country"))
        assertEquals("0", prefs.getString("local_check"))

        backend.stop()
        // With the backend stopped, the resource is ERROR but still carries the kept settings,
        // with COUNTRY_EXCLUSION_LIST holding the stored support_country value.
        val offline = await(splash.globalSettingData) { splash.loadGlobalSettings() }
        assertEquals(Resource.ResourceStatus.ERROR, offline.status)
        assertEquals("CU|IR|KP|SY", offline.data!!.message!!.COUNTRY_EXCLUSION_LIST)
    }

    @Test
    fun theManualDomainReplyMovesTheWebPagesToItsOrigins() {
        assertFalse(ApiEndpoints.BaseUrls.baseUrl.startsWith(backend.origin))
        val splash = koin.get<SplashViewModel>()
        await(splash.manualDomainData) { splash.loadManualDomain() }
        // The manual-domain reply replaces the shared base URL, and the URLs built from it follow:
        // the terms page is at origin plus /terms-of-use/, and getBaseUrl gives origin plus a
        // slash.
        assertEquals(backend.origin, ApiEndpoints.BaseUrls.baseUrl)
        assertEquals(backend.origin + "/terms-of-use/", ApiEndpoints.ApiUrls.termsUrl())
        assertTrue(ApiEndpoints.BaseUrls.getSurveyBaseUrl().startsWith(backend.origin))
        assertEquals(backend.origin + "/", ApiEndpoints.getBaseUrl())
    }

    @Test
    fun phoneVerificationErrorsReadInTheAppsWordsAndTheRightPinVerifies() {
        signUp("cy@example.com", "secret42")
        logIn("cy@example.com", "secret42")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val phone = koin.get<PhoneVerifyViewModel>()
        val short = await(phone.verifyPhoneResult()) { phone.verifyPhone(VerifyPhoneRequest().apply { this.phone = "555" }) }
        // formatMessage turns the backend's error text for the short number into the app's own
        // unable_to_send_pin string.
        assertEquals(context.getString(R.string.unable_to_send_pin), phone.formatMessage(context, short.data!!.message))
        await(phone.verifyPhoneResult()) { phone.verifyPhone(VerifyPhoneRequest().apply { this.phone = "2025550123" }) }

        val pin = koin.get<PinVerifyViewModel>()
        // The number accepted by the phone step is what the pin step reports.
        assertEquals("2025550123", pin.phoneNumber())
        val wrong = await(pin.verifyPinResult()) { pin.verifyPin(VerifyPinRequest().apply { this.pin = "0000" }) }
        assertEquals(context.getString(R.string.invalid_pin), pin.formatMessage(context, wrong.data!!.message))
        // The backend hands out the pin it issued for the account, so the right code can be sent.
        val code = backend.pinFor("cy@example.com")!!
        assertEquals(200, await(pin.verifyPinResult()) { pin.verifyPin(VerifyPinRequest().apply { this.pin = code }) }.data!!.status)

        val home = koin.get<HomeViewModel>()
        assertTrue(await(home.userStatusLiveData) { home.loadUserStatus() }.data!!.otp_verified)
    }

    @Test
    fun surveysSortIntoReceiptFeaturedType101AndRegular() {
        val vm = koin.get<MissionSurveysViewModel>()
        fun survey(id: Long, type: Int, featured: Boolean) =
            Survey().apply { projectId = id; projectType = type; this.featured = featured }
        // Survey 99 is put in regularSurveys beforehand and is gone afterwards, so sortSurveys
        // empties the lists before it fills them.
        vm.regularSurveys.add(survey(99, 100, false))
        vm.sortSurveys(arrayListOf(survey(1, 104, true), survey(2, 100, true), survey(3, 101, true),
            survey(4, 101, false), survey(5, 100, false)))
        // Traced: survey 1 (type 104, featured) goes only to the 104 list, so that type wins over
        // featured; 2 (type 100, featured) goes to featured; 4 (type 101) goes to the 101 list; 5
        // (type 100) goes to regular. Survey 3, featured and of type 101, ends up in none of the
        // four lists.
        assertEquals(listOf(1L), vm.projectType104Surveys.map { it.projectId })
        assertEquals(listOf(2L), vm.featuredSurveys.map { it.projectId })
        assertEquals(listOf(4L), vm.projectType101Surveys.map { it.projectId })
        assertEquals(listOf(5L), vm.regularSurveys.map { it.projectId })
    }
}
