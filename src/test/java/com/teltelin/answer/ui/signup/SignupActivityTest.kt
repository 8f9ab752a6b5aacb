/*
 * Sends SignupActivity's form for a new user after the launcher has run, then checks where the app
 * goes. A new email leads to PhoneVerifyActivity with the session stored. A known email shows an
 * error dialog whose OK opens LoginActivity with the same fields filled in. An empty password is
 * refused on the screen and nothing is started.
 */
package com.teltelin.answer.ui.signup

import android.view.View
import android.widget.EditText
import com.teltelin.answer.R
import com.teltelin.answer.ui.SignInScreens
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 4, sign-up: the form's checks, the sign-up with its session id, the log-in that follows, then verification. */
@RunWith(RobolectricTestRunner::class)
class SignupActivityTest {

    private val screens = SignInScreens()

    @After
    fun stop() = screens.close()

    /** A new user, from the launcher through onboarding's sign-up choice, sends the form. */
    private fun signUp(email: String, password: String): SignupActivity {
        // The launcher is run only for its effects; its returned intent is ignored and the sign-up
        // screen is opened directly.
        screens.launch()
        val signup = screens.open(SignupActivity::class.java)
        signup.findViewById<EditText>(R.id.email).setText(email)
        signup.findViewById<EditText>(R.id.password).setText(password)
        signup.findViewById<View>(R.id.signup).performClick()
        return signup
    }

    @Test
    fun aNewMemberSignsUpIsLoggedInAndAskedToVerify() {
        signUp("fay@example.com", "secret42")
        assertEquals(PhoneVerifyActivity::class.java.name, screens.nextScreen()?.component?.className)
        // The log-in that follows sign-up sets LOGIN_STATUS to "true" and stores the email under
        // "Email".
        assertEquals("true", screens.prefs.getString("LOGIN_STATUS"))
        assertEquals("fay@example.com", screens.prefs.getString("Email"))
    }

    @Test
    fun aKnownEmailOpensLogInWithTheFieldsFilledIn() {
        screens.account("gus@example.com", "secret42")
        val signup = signUp("gus@example.com", "secret42")
        assertEquals(signup.getString(R.string.email_already_error), screens.dialogMessage())
        // OK on the error dialog starts the log-in screen carrying the typed email and password.
        screens.clickDialogOk()
        val login = screens.follow<LoginActivity>(screens.nextScreen())
        assertEquals("gus@example.com", login.findViewById<EditText>(R.id.email_and_name).text.toString())
        assertEquals("secret42", login.findViewById<EditText>(R.id.password).text.toString())
    }

    @Test
    fun anEmptyPasswordIsRefusedOnTheScreen() {
        val signup = signUp("hal@example.com", "")
        assertTrue(screens.texts(signup).contains(signup.getString(R.string.login_password_vaild_txt)))
        // The refusal stays on the screen: no dialog is shown and no screen is started.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(screens.app).nextStartedActivity)
    }
}
