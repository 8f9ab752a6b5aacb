/*
 * Gives the tests of the sign-in screens one shared setup. Constructing it starts the
 * BackendServer, stores the server's origin as the app's API origin and gives the emulated device
 * an Android id; close stops the server again. Screens are built and set up with Robolectric.
 * launch, nextScreen and dialogMessage then run the main looper in short rounds until the app
 * starts a screen or shows a dialog, because replies can take more than one looper pass. A test
 * calls account before opening a screen that needs a member.
 */
package com.teltelin.answer.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.ui.splash.SplashActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AuthViewModel
import unnamed.PreferenceStore
import unnamed.Resource

/**
 * What the tests of the launch, onboarding, log-in, sign-up and verification screens share: the
 * backend stand-in with the app pointed at it, starting a screen, running the main looper until the
 * app moves on, and reading what a screen or its latest dialog shows.
 */
class SignInScreens(val backend: BackendServer = BackendServer()) : AutoCloseable {
    val app: SBAnswerApplication = ApplicationProvider.getApplicationContext()
    /**
     * Resolved from the global Koin context, which must already be started when this object is
     * built; otherwise GlobalContext.get() throws.
     */
    val prefs: PreferenceStore = GlobalContext.get().get()

    init {
        // The server is started before its origin is read into the preference.
        backend.start()
        prefs.putString("API_ORIGIN_URL", backend.origin)
        // A device has its id; Robolectric's emulated one starts without
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f00d5a0b1c2d3")
    }

    override fun close() = backend.stop()

    /**
     * setup() takes the activity through create, start, resume and visible. The default intent
     * names the class explicitly.
     */
    fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent).setup().get()

    /** Opens the screen that the app started last. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(next: Intent?): T = open(Class.forName(next!!.component!!.className) as Class<T>, next)

    /** Starts the app from the launcher and gives the screen that the splash routes to. */
    fun launch(): Intent? {
        // Uses the MAIN action and the LAUNCHER category, so the splash screen sees the intent a
        // home-screen launch would send.
        open(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashActivity::class.java))
        return nextScreen()
    }

    /** Runs the main looper, then on until [done] holds (or 20 s pass). */
    fun runUntil(done: () -> Boolean = { true }) {
        // The limit is wall-clock time, not looper time. On timeout the method returns quietly and
        // leaves the failure to the caller's assertion. The do-while idles at least once, so the
        // default done gives exactly one pass.
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        } while (!done() && System.currentTimeMillis() < end)
    }

    /** The next screen the app starts, waiting for the backend's replies. */
    fun nextScreen(): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue. The lambda keeps the
        // value it saw, because a second read would return the one after it.
        runUntil { shadowOf(app).nextStartedActivity.also { next = it } != null }
        return next
    }

    /** The message of the dialog shown last, once one shows. */
    fun dialogMessage(): String? {
        // Waits until the message view is shown, then reads it afresh. Returns null if no dialog
        // with that view appears within 20 s.
        runUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.mess)?.isShown == true }
        return ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.mess)?.text?.toString()
    }

    /**
     * Throws if no dialog has been shown yet, since getLatestDialog() then returns null.
     */
    fun clickDialogOk() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()

    /** Every text the screen shows, snackbars included. */
    fun texts(activity: Activity): List<String> {
        // Idles first so pending posts, such as a snackbar, are in the view tree. The walk is
        // depth-first in child order, and subclasses of TextView such as buttons count too.
        shadowOf(Looper.getMainLooper()).idle()
        fun collect(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(activity.window.decorView)
    }

    /** An account on the backend, made through the app's own sign-up call, and logged in when asked. */
    fun account(email: String, password: String = "secret42", logIn: Boolean = false) {
        // If sign-up never reaches SUCCESS, runUntil gives up after 20 s and the method returns
        // without an error. The log-in step then runs against a missing account.
        val auth = GlobalContext.get().get<AuthViewModel>()
        auth.signup(SignupRequest().apply { this.email = email; this.password = password })
        runUntil { auth.signupResult().value?.status == Resource.ResourceStatus.SUCCESS }
        if (logIn) {
            auth.login(LoginRequest().apply { emailAddress = email; pswd = password })
            runUntil { auth.loginResult.value?.status == Resource.ResourceStatus.SUCCESS }
        }
    }
}
