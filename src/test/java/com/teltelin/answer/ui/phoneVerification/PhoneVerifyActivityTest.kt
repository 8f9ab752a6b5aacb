/*
 * Covers PhoneVerifyActivity and PinVerifyActivity through SignInScreens. phoneScreen seeds a
 * logged-in account and opens the phone screen with a number typed in. The PIN screen is built
 * from the intent the phone screen starts, and the PIN comes from the backend's record for the
 * account. After the PIN, HonestyPledgeActivity leads home and stores the pledge under "hoensty".
 * The second test checks that each button is enabled only by a complete entry.
 */
package com.teltelin.answer.ui.phoneVerification

import android.view.View
import android.widget.EditText
import com.teltelin.answer.R
import com.teltelin.answer.ui.SignInScreens
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.honestypledge.HonestyPledgeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5, phone and PIN verification, then the honesty pledge and home. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerifyActivityTest {

    private val screens = SignInScreens()

    @After
    fun stop() = screens.close()

    /** The phone screen as sign-up opens it for a new member, with a number typed in. */
    private fun phoneScreen(number: String): PhoneVerifyActivity {
        screens.account("jo@example.com", logIn = true)
        // Called on the class rather than on an instance, before the screen is opened so it
        // applies to that screen.
        PhoneVerifyActivity.setResendHidden(false)
        return screens.open(PhoneVerifyActivity::class.java).apply {
            findViewById<EditText>(R.id.phone_edt).setText(number)
        }
    }

    private fun PinVerifyActivity.enter(pin: String) = findViewById<EditText>(R.id.phone_edt).setText(pin)

    @Test
    fun theTextedPinVerifiesThePhoneAndThePledgeLeadsHome() {
        phoneScreen("2025550123").findViewById<View>(R.id.btn_verify_phone).performClick()
        val pinScreen = screens.follow<PinVerifyActivity>(screens.nextScreen())
        // The number appears with a leading space, so the exact text " 2025550123" is matched.
        assertTrue(screens.texts(pinScreen).contains(" 2025550123"))
        pinScreen.enter(screens.backend.pinFor("jo@example.com")!!)
        pinScreen.findViewById<View>(R.id.btn_verify_phone).performClick()

        val pledge = screens.follow<HonestyPledgeActivity>(screens.nextScreen())
        // The pledge screen must stay open until the member agrees.
        assertFalse(pledge.isFinishing)
        pledge.findViewById<View>(R.id.btn_agree).performClick()
        assertEquals(HomeActivity::class.java.name, screens.nextScreen()?.component?.className)
        assertEquals("true", screens.prefs.getString("hoensty"))
    }

    @Test
    fun theButtonsWaitForAWholeNumberAndPin() {
        val phone = phoneScreen("2025550123")
        val send = phone.findViewById<View>(R.id.btn_verify_phone)
        assertTrue(send.isEnabled)
        phone.findViewById<EditText>(R.id.phone_edt).setText("")
        // The button follows each text change, so clearing the number disables it.
        assertFalse(send.isEnabled)

        val pinScreen = screens.open(PinVerifyActivity::class.java)
        // Three digits are not a whole PIN, so the PIN screen's button stays disabled.
        pinScreen.enter("123")
        assertFalse(pinScreen.findViewById<View>(R.id.btn_verify_phone).isEnabled)
    }
}
