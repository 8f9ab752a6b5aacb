/*
 * Opens GDPRActivity for a member signed in through SignedIn and inspects its WebView through
 * Robolectric's shadow. The checks cover the URL it loads, the extra headers it sends, the session
 * cookie it sets and how its client handles links. Cookies are cleared before each sign-in, so any
 * cookie read belongs to this test's session, and the session is closed afterwards.
 */
package com.teltelin.answer.ui

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEndpoints

/** Job 11, the GDPR page, for a logged-in member against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GDPRActivityTest {
    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    private lateinit var session: SignedIn

    @Before
    fun logIn() {
        CookieManager.getInstance().removeAllCookies(null)
        session = SignedIn()
    }

    @After
    fun stop() = session.close()

    /**
     * The page counts as open only once its WebView has recorded a loaded URL.
     */
    private fun open(): GDPRActivity = Robolectric.buildActivity(GDPRActivity::class.java,
        Intent(app, GDPRActivity::class.java)).setup().get().also { page ->
        SignedIn.settle(100) { shadowOf(page.web()).lastLoadedUrl != null }
    }

    private fun GDPRActivity.web(): WebView = findViewById(R.id.webview)

    @Test
    fun thePageOpensWithTheSessionCookieAndItsHomeLinkChecksTheStatusAndCloses() {
        val page = open()
        // The expected URL is the web-login base, then the session token, then "&url=" and the
        // GDPR address, form-encoded as UTF-8.
        val url = ApiEndpoints.BaseUrls.getWebLoginUrl() + session.token + "&url=" + URLEncoder.encode(ApiEndpoints.gdprUrl, "UTF-8")
        assertTrue(url.startsWith(session.backend.origin))
        // The page loads that URL with "&webview=1" appended.
        assertEquals("$url&webview=1", shadowOf(page.web()).lastLoadedUrl)
        assertEquals(mapOf("_appid" to "22"), shadowOf(page.web()).lastAdditionalHttpHeaders)
        // The session token is set as the __urqm cookie for the loaded URL.
        assertEquals("__urqm=${session.token}", CookieManager.getInstance().getCookie(url))

        // An app-scheme HomeView link makes the page finish.
        page.web().webViewClient.shouldOverrideUrlLoading(page.web(), "com.teltelin.answer://HomeView")
        SignedIn.settle { page.isFinishing }
        assertTrue(page.isFinishing)
    }

    @Test
    fun linksOnTheSiteKeepTheSessionAndOneWebviewFlagAndOtherLinksLoadAsTheyAre() {
        val page = open()
        val site = session.backend.origin + "/gdpr/consent?choice=all"
        // A link on the server's own site is handled (returns true) and reloaded with the webview
        // flag appended once, keeping the session cookie.
        assertTrue(page.web().webViewClient.shouldOverrideUrlLoading(page.web(), site))
        assertEquals("$site&webview=1", shadowOf(page.web()).lastLoadedUrl)
        assertEquals("__urqm=${session.token}", CookieManager.getInstance().getCookie(site))

        // A link to any other site loads unchanged and the page stays open.
        page.web().webViewClient.shouldOverrideUrlLoading(page.web(), "https://partner.example/privacy")
        assertEquals("https://partner.example/privacy", shadowOf(page.web()).lastLoadedUrl)
        assertFalse(page.isFinishing)
    }
}
