/*
 * Checks the e-mail verification screen against the BackendServer that SignInScreens starts for
 * each test instance. Every test first creates and logs in a member with account, then opens
 * EmailVerifyActivity. One test clicks resend, check-again, SMS and log-out in turn, checking each
 * dialog text and each screen started. The other opens the verification link over HTTP first and
 * checks that check-again then moves on to HonestyPledgeActivity.
 */
package com.teltelin.answer.ui.emailVerification

import android.view.View
import com.teltelin.answer.R
import com.teltelin.answer.ui.SignInScreens
import com.teltelin.answer.ui.honestypledge.HonestyPledgeActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5, e-mail verification: resend, check again, switch to SMS, log out. */
@RunWith(RobolectricTestRunner::class)
class EmailVerifyActivityTest {

    private val screens = SignInScreens()

    @After
    fun stop() = screens.close()

    @Test
    fun anUnverifiedMemberResendsChecksSwitchesToSmsAndLogsOut() {
        screens.account("kim@example.com", logIn = true)
        val verify = screens.open(EmailVerifyActivity::class.java)
        assertTrue(screens.texts(verify).contains("kim@example.com"))
        assertTrue(screens.texts(verify).contains("Please open the link in it to verify your account."))

        verify.findViewById<View>(R.id.btn_resed_email).performClick()
        assertEquals("We sent a verification e-mail to kim@example.com\nPlease open the link in it to verify your account.",
            screens.dialogMessage())
        screens.clickDialogOk()
        verify.findViewById<View>(R.id.btn_check_again).performClick()
        // Before the link is opened, check-again only shows the unverified status text.
        assertEquals(verify.getString(R.string.email_verify_status_txt), screens.dialogMessage())
        verify.findViewById<View>(R.id.verify_sms_instead).performClick()
        // nextScreen takes the started intent off the queue, so the log-out check below sees only
        // the screen started by log-out.
        assertEquals(PhoneVerifyActivity::class.java.name, screens.nextScreen()?.component?.className)

        screens.open(EmailVerifyActivity::class.java).findViewById<View>(R.id.logout).performClick()
        assertEquals(LoginActivity::class.java.name, screens.nextScreen()?.component?.className)
        // Logging out leaves LOGIN_STATUS empty.
        assertEquals("", screens.prefs.getString("LOGIN_STATUS"))
    }

    @Test
    fun theLinkInTheEmailVerifiesTheAddressAndCheckAgainMovesOn() {
        screens.account("kim@example.com", logIn = true)
        val verify = screens.open(EmailVerifyActivity::class.java)
        // Reading the link makes a plain HTTP GET to the backend, which verifies the address
        // before check-again asks.
        URL(screens.backend.linkFor("kim@example.com")).readText()
        verify.findViewById<View>(R.id.btn_check_again).performClick()
        assertEquals(HonestyPledgeActivity::class.java.name, screens.nextScreen()?.component?.className)
    }
}
