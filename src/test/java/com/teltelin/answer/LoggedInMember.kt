/*
 * Builds a signed-up, logged-in member for Robolectric tests by driving the app's own view models,
 * taken from the Koin container, against a freshly started BackendServer. Construction runs the
 * steps in a fixed order: store the server origin, load settings and domain, sign up, log in, and
 * optionally verify the phone and PIN. Each step fires one view-model call and then pumps the main
 * looper through settle until that step's LiveData leaves LOADING. The companion helpers lay a
 * view tree out on a 1080×1920 screen and then read its visible texts or find a view by text.
 * stop() shuts the server down.
 */
package com.teltelin.answer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import backend.BackendServer
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import com.teltelin.answer.ui.home.HomeActivity
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AuthViewModel
import unnamed.LoginViewModel
import unnamed.PhoneVerifyViewModel
import unnamed.PinVerifyViewModel
import unnamed.PreferenceStore
import unnamed.Resource
import unnamed.SplashViewModel

/**
 * A member as the home screens meet one: the backend stand-in running, the settings and domain
 * loaded as the splash loads them, signed up and logged in through the app's view models and,
 * unless [verified] is false, with a phone verified by its PIN.
 */
class LoggedInMember(verified: Boolean = true) {
    val backend: BackendServer = BackendServer().start()
    private val koin = GlobalContext.get()
    val prefs: PreferenceStore = koin.get()

    init {
        // The origin has to be stored before any view-model call, so that every request goes to
        // this server.
        prefs.putString("API_ORIGIN_URL", backend.origin)
        val splash = koin.get<SplashViewModel>()
        // Settings come before the manual domain, the order the splash loads them in.
        await(splash.globalSettingData) { splash.loadGlobalSettings() }
        await(splash.manualDomainData) { splash.loadManualDomain() }
        val auth = koin.get<AuthViewModel>()
        // Sign-up and log-in use the same EMAIL and PASSWORD, so the log-in finds the account the
        // sign-up just made.
        await(auth.signupResult()) { auth.signup(SignupRequest().apply { email = EMAIL; password = PASSWORD }) }
        val login = koin.get<LoginViewModel>()
        await(login.loginResult) { login.login(LoginRequest().apply { emailAddress = EMAIL; pswd = PASSWORD }) }
        if (verified) {
            val phone = koin.get<PhoneVerifyViewModel>()
            await(phone.verifyPhoneResult()) { phone.verifyPhone(VerifyPhoneRequest().apply { this.phone = "2025550123" }) }
            val pin = koin.get<PinVerifyViewModel>()
            // The PIN is the one the server issued for EMAIL during the phone step; the !! makes
            // construction throw a NullPointerException when the server holds none.
            await(pin.verifyPinResult()) { pin.verifyPin(VerifyPinRequest().apply { this.pin = backend.pinFor(EMAIL)!! }) }
        }
    }

    /** Opens the home screen, as log-in does, and lets it load. */
    fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { settle() }

    /**
     * Runs the main looper, moving its clock on, while the backend answers: until [done] holds, or
     * for [millis] of real time when nothing is awaited.
     */
    fun settle(millis: Long = 1500, done: (() -> Boolean)? = null) {
        // A done check always gets a 15 s cap and ignores millis; without one the loop runs for
        // millis. For example, settle() runs about 1.5 s, and settle { x } runs until x holds or
        // 15 s pass.
        val end = System.currentTimeMillis() + (if (done == null) millis else 15_000)
        // done is checked before the first idle, so a condition that already holds returns at
        // once; a null done never ends the loop early.
        while (System.currentTimeMillis() < end && done?.invoke() != true) {
            // Each pass moves the looper's clock 50 ms, so delayed posts come due, while the 10 ms
            // sleep gives the server's threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The next screen that [activity] opens (system requests, such as for permissions, aside). */
    fun nextScreen(activity: Activity): Intent? {
        var next: Intent? = null
        settle {
            next = shadowOf(activity).nextStartedActivity
            // Started intents with no component (implicit system requests such as permission
            // dialogs) are drained and skipped; only an explicit screen ends the wait.
            while (next != null && next!!.component == null) next = shadowOf(activity).nextStartedActivity
            next != null
        }
        // This is null when no screen was started within settle's 15 s cap.
        return next
    }

    fun stop() = backend.stop()

    private fun <T> await(result: MutableLiveData<Resource<T>>, call: () -> Unit) {
        call()
        // The wait ends on any value that is not LOADING, including null and error states. A call
        // that does not set LOADING synchronously therefore gets no wait at all, and failures
        // never throw here.
        settle { result.value?.status != Resource.ResourceStatus.LOADING }
    }

    companion object {
        const val EMAIL = "ann@example.com"
        const val PASSWORD = "secret42"

        /** The texts shown under [root], in order, once it is laid out on a phone's screen. */
        fun texts(root: View): List<String> = shown(layOut(root))

        /** The view under [root] that shows [text]. */
        fun viewWithText(root: View, text: String): View? = find(layOut(root), text)

        private fun layOut(root: View): View {
            // Measuring exactly at 1080×1920 before layout gives every view real bounds, as on a
            // portrait phone screen.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            return root
        }

        private fun shown(view: View): List<String> = when {
            // isShown is false for a hidden view or one under a hidden ancestor, so whole hidden
            // subtrees drop out; empty texts are kept.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun find(view: View, text: String): View? = when {
            // Visibility is not checked here; the search is depth-first, matches text exactly and
            // returns the first hit.
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }
    }
}
