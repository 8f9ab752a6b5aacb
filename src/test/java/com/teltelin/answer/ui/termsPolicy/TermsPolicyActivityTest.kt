/*
 * Tests TermsPolicyActivity as the app opens it: TermsPolicyActivity.start is called from a
 * running InviteFriendsActivity, and the intent it fires is used to build the page. The checks
 * cover the toolbar title, the URL loaded for a bundled page depending on the member's country
 * code, the fixed request headers for a web page, and that opening the session-reset URL leaves no
 * cookie for it.
 */
package com.teltelin.answer.ui.termsPolicy

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.ui.SignedIn
import com.teltelin.answer.ui.invitefriends.InviteFriendsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEndpoints.ApiUrls

/** Job 11, the terms, privacy and help pages. */
@RunWith(RobolectricTestRunner::class)
class TermsPolicyActivityTest {
    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    private lateinit var session: SignedIn

    @Before
    fun logIn() {
        session = SignedIn()
    }

    @After
    fun stop() = session.close()

    /** Opens the page as the app does, through TermsPolicyActivity.start from a screen. */
    private fun open(url: String, title: String, isLocal: Boolean): TermsPolicyActivity {
        val from = Robolectric.buildActivity(InviteFriendsActivity::class.java, Intent(app, InviteFriendsActivity::class.java)).setup().get()
        TermsPolicyActivity.start(from, url, title, isLocal)
        // nextStartedActivity is the intent that start fired, so the page gets whatever extras
        // start puts in it.
        return Robolectric.buildActivity(TermsPolicyActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    private fun TermsPolicyActivity.web(): WebView = findViewById(R.id.web)

    @Test
    fun theBundledTermsOpenAsTheOnlinePageOfTheMembersCountry() {
        // The country code goes into the session prefs before the page opens, because the page
        // chooses its URL when it opens.
        session.prefs.putString("country_code", "US")
        // With isLocal true the asset path is not loaded itself; for the US it is replaced by
        // ApiUrls.termsUrl().
        val page = open("file:///android_asset/html/terms.html", "Terms of use", true)
        assertEquals("Terms of use", page.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(ApiUrls.termsUrl(), shadowOf(page.web()).lastLoadedUrl)

        session.prefs.putString("country_code", "DE")
        // With a country other than the US, the privacy page opens as its international address.
        val intl = open("file:///android_asset/html/privacy_policy.html", "Privacy", true)
        assertEquals("https://www.rewardsapp.example/privacy-policy-intl/", shadowOf(intl.web()).lastLoadedUrl)
    }

    @Test
    fun aWebPageLoadsWithTheAppHeadersAndTheSessionResetPageClearsTheCookies() {
        val help = open(ApiUrls.helpCenterUrl(), "Help", false)
        // With isLocal false the URL is loaded unchanged.
        assertEquals(ApiUrls.helpCenterUrl(), shadowOf(help.web()).lastLoadedUrl)
        assertEquals(mapOf("_appid" to "22", "App_Version" to "21"), shadowOf(help.web()).lastAdditionalHttpHeaders)

        // The cookie is set first, so the null afterwards shows that opening this page removed it.
        CookieManager.getInstance().setCookie(ApiUrls.sessionResetUrl(), "__urqm=${session.token}")
        open(ApiUrls.sessionResetUrl(), "Log out", false)
        assertNull(CookieManager.getInstance().getCookie(ApiUrls.sessionResetUrl()))
    }
}
