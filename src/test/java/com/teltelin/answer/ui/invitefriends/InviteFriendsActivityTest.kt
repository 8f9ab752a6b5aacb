/*
 * Checks that both invite channels carry the member's referral link. The test signs a member in
 * with SignedIn and opens InviteFriendsActivity. It then clicks the SMS and e-mail areas, reading
 * each started intent. The expected link is built from the server origin and the member Id stored
 * in preferences, and each channel adds its own suffix.
 */
package com.teltelin.answer.ui.invitefriends

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.ui.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11, inviting friends: the SMS and the e-mail carry the member's referral link. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsActivityTest {

    @Test
    fun theSmsAndTheEmailCarryTheReferralLinkWithTheMemberId() = SignedIn().use { session ->
        val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
        val page = Robolectric.buildActivity(InviteFriendsActivity::class.java,
            Intent(app, InviteFriendsActivity::class.java)).setup().get()
        // The shared prefix ends at an empty cxid. The SMS adds "2003-Answer" and the e-mail adds
        // "2002-Answer".
        val referral = "${session.backend.origin}/?cmd=sb-register&rb=${session.prefs.getInt("Id")}&cmp=197&cxid="

        page.findViewById<View>(R.id.sms_area).performClick()
        val sms = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sms.action)
        assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT)!!.contains(referral + "2003-Answer"))

        page.findViewById<View>(R.id.email_area).performClick()
        // The e-mail click starts an intent that wraps the mailto intent in EXTRA_INTENT. The !!
        // fails the test if the wrapped intent is missing.
        val email = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto", email.data!!.scheme)
        assertEquals(page.getString(R.string.email_subject_txt), email.getStringExtra(Intent.EXTRA_SUBJECT))
        // Read as a CharSequence, since the e-mail text need not be a plain String.
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(referral + "2002-Answer"))
    }
}
