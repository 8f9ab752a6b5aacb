/*
 * Drives the log-in screen through SignInScreens, which holds the preference store, the started
 * screens and the backend's accounts. Each test seeds an account if it needs one, then calls logIn
 * to fill and send the form. It then checks the next started screen, the stored LOGIN_STATUS or
 * the dialog message. logIn sets first_time before launch so the start goes to log-in rather than
 * to onboarding. JUnit makes a new instance for each test, so each test gets its own
 * SignInScreens, and stop closes it afterwards.
 */
package com.teltelin.answer.ui.login

import android.view.View
import android.widget.EditText
import com.teltelin.answer.R
import com.teltelin.answer.ui.GDPRActivity
import com.teltelin.answer.ui.SignInScreens
import com.teltelin.answer.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 3, log-in: the form's checks, the log-in, the country gate, then home. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val screens = SignInScreens()

    @After
    fun stop() = screens.close()

    /** Starts the app as a member who went through onboarding before, and logs in. */
    private fun logIn(email: String, password: String, excludedCountries: String? = null): LoginActivity {
        // With first_time set to "false" the launch skips onboarding, and the intent it returns
        // leads to the log-in screen.
        screens.prefs.putString("first_time", "false")
        val next = screens.launch()
        // Global settings that exclude the member's country
        excludedCountries?.let { screens.prefs.putString("support_country", it) }
        // The support_country value is written after launch but before LoginActivity is built from
        // the returned intent.
        val login = screens.follow<LoginActivity>(next)
        login.findViewById<EditText>(R.id.email_and_name).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    @Test
    fun aMemberLogsInAndReachesHome() {
        screens.account("dee@example.com", "secret42")
        logIn("dee@example.com", "secret42")
        // Success shows in two places: HomeActivity is the next started screen, and LOGIN_STATUS
        // reads "true".
        assertEquals(HomeActivity::class.java.name, screens.nextScreen()?.component?.className)
        assertEquals("true", screens.prefs.getString("LOGIN_STATUS"))
    }

    @Test
    fun aMemberUnderGdprWhoHasNotConsentedIsSentFromHomeToTheGdprPage() {
        // The backend's record of lena: a member in Germany, no consent given yet
        logIn("lena@example.de", "secret42")
        // HomeActivity has to be built from the intent the log-in started, because the move to
        // GDPRActivity comes from home and not from the log-in.
        screens.follow<HomeActivity>(screens.nextScreen())
        assertEquals(GDPRActivity::class.java.name, screens.nextScreen()?.component?.className)
    }

    @Test
    fun anEmptyEmailIsRefusedOnTheScreen() {
        // An empty email is caught on the screen itself. Its error text is among the views, and no
        // dialog is shown and no screen is started.
        val login = logIn("", "secret42")
        assertTrue(screens.texts(login).contains(login.getString(R.string.login_email_vaild_txt)))
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(screens.app).nextStartedActivity)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        screens.account("flo@example.com", "secret42")
        val login = logIn("flo@example.com", "secret43")
        assertEquals(login.getString(R.string.login_err), screens.dialogMessage())
        // A refused password leaves LOGIN_STATUS at "", so no session is recorded.
        assertEquals("", screens.prefs.getString("LOGIN_STATUS"))
    }

    @Test
    fun aMemberOfAnExcludedCountryIsStoppedAtTheGate() {
        screens.account("eve@example.com", "secret42")
        // The account exists and the password matches, so only the pipe-separated list "US|CA" can
        // stop this log-in.
        val login = logIn("eve@example.com", "secret42", "US|CA")
        assertEquals(login.getString(R.string.unsupport_country), screens.dialogMessage())
        assertNull(shadowOf(screens.app).nextStartedActivity)
    }
}
