/*
 * Signs a member up and in through the app's view models against a BackendServer, then delivers
 * UAirship push messages and follows the screens they start. await makes a view-model call and
 * pumps the main looper until its LiveData reports SUCCESS or 15 seconds pass. follow builds each
 * started activity in turn until the wanted class appears or 20 seconds pass. The steps in logIn
 * must run in order: sign-up, log-in, phone, then the PIN the backend holds for the account.
 */
package com.teltelin.answer.ui.splash

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.utils.FragmentTags
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AuthViewModel
import unnamed.LoginViewModel
import unnamed.PhoneVerifyViewModel
import unnamed.PinVerifyViewModel
import unnamed.PreferenceStore
import unnamed.Resource

/** Background job 5, push messages: a push message's link is routed through the splash and home to its screen. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    /**
     * Each test instance starts its own server on construction, and stop shuts it after the test.
     */
    private val backend = BackendServer().start()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Runs queued main-thread work, then sleeps briefly so background threads get time to post
        // their results.
        Thread.sleep(5)
    }

    private fun <T> await(result: MutableLiveData<Resource<T>>, call: () -> Unit) {
        call()
        val end = System.currentTimeMillis() + 15_000
        // If SUCCESS never comes, the loop ends after 15 seconds without failing, and a later step
        // fails instead.
        while (result.value?.status != Resource.ResourceStatus.SUCCESS && System.currentTimeMillis() < end) idle()
    }

    /** Starts the intent's activity and follows the screens it routes to, as the user sees them. */
    private fun follow(intent: Intent, until: Class<out Activity>): Activity {
        // The activity class is loaded from the intent's component name, so the intent must name a
        // component.
        var activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (activity.javaClass != until && System.currentTimeMillis() < end) {
            idle()
            // Each newly started intent is built and set up in place of the current one, so
            // activity always holds the newest screen.
            shadowOf(app).nextStartedActivity?.let { activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }
        }
        return activity
    }

    @Before
    fun logIn() {
        // The app's API origin points at this test's server before any view-model call is made.
        GlobalContext.get().get<PreferenceStore>().putString("API_ORIGIN_URL", backend.origin)
        // The secure device id is given a fixed value before any request.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f00d5a0b1c2d3")
        val auth = GlobalContext.get().get<AuthViewModel>()
        await(auth.signupResult()) { auth.signup(SignupRequest().apply { email = "eve@example.com"; password = "secret42" }) }
        val login = GlobalContext.get().get<LoginViewModel>()
        await(login.loginResult) { login.login(LoginRequest().apply { emailAddress = "eve@example.com"; pswd = "secret42" }) }
        val phone = GlobalContext.get().get<PhoneVerifyViewModel>()
        await(phone.verifyPhoneResult()) { phone.verifyPhone(VerifyPhoneRequest().apply { this.phone = "2025550123" }) }
        val pin = GlobalContext.get().get<PinVerifyViewModel>()
        // The PIN is read from the server's record for the email after the phone step, so the
        // check matches.
        await(pin.verifyPinResult()) { pin.verifyPin(VerifyPinRequest().apply { this.pin = backend.pinFor("eve@example.com")!! }) }
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aPushWithALinkLandsOnItsScreenFromTheNotification() {
        // The push must post exactly one notification, since single() fails otherwise.
        UAirship.shared().pushManager.deliver(PushMessage(bundleOf("alert" to "Today's poll is up", "type" to "dynamiclink", "url" to "polls")))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Sending the content intent starts the first screen, and follow then builds each routed
        // screen until HomeActivity.
        notification.contentIntent.send()
        val home = follow(shadowOf(app).nextStartedActivity, HomeActivity::class.java) as HomeActivity
        val end = System.currentTimeMillis() + 5_000
        // The daily poll fragment is added some time after home is created, so the looper is
        // advanced in 500 ms steps for up to 5 seconds.
        while (home.supportFragmentManager.findFragmentByTag(FragmentTags.DAILYPOLL.tag) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue(home.supportFragmentManager.findFragmentByTag(FragmentTags.DAILYPOLL.tag)!!.isAdded)
    }

    @Test
    fun aPushOverTheScreenInFrontShowsTheMessageWhoseSurveyLinkOpens() {
        // With home already in front, the push is shown as a dialog over it.
        val home = follow(Intent(app, HomeActivity::class.java), HomeActivity::class.java)
        val link = backend.origin + "/survey/9002?src=push"
        UAirship.shared().pushManager.deliver(PushMessage(bundleOf("alert" to "A survey for you", "type" to "DeepLink", "url" to link)))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("A survey for you", dialog.findViewById<TextView>(R.id.message).text.toString())
        val visit = dialog.findViewById<Button>(R.id.visit)
        assertEquals(app.getString(R.string.visit_link_txt_survey), visit.text.toString())
        visit.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SurveysWebViewActivity::class.java.name, opened.component!!.className)
        val memberId = GlobalContext.get().get<PreferenceStore>().getInt("Id")
        // The visit link gets "&memberid=" and the stored Id appended. An ampersand is used
        // because the link already carries ?src=push.
        assertEquals("$link&memberid=$memberId", opened.getStringExtra("url"))
    }
}
