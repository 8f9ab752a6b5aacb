/*
 * Tests MagicReceiptWebviewActivity for a member signed in through SignedIn, created fresh before
 * each test and closed after it. Links are fed to the page's WebViewClient directly. The tests
 * check the log-in URL the page first loads, the result and message when the page's end link is
 * followed, and how links to the site are rewritten into a started intent.
 */
package com.teltelin.answer.ui.inStoreOffers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.ui.SignedIn
import com.teltelin.answer.utils.CategoriesCache
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEndpoints

/** Job 8, the any-receipt web page, for a logged-in member against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MagicReceiptWebviewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    /**
     * The page passed to the activity in its "url" extra.
     */
    private val link = "https://www.rewardly.example/receipts?offer=12"
    private lateinit var session: SignedIn

    @Before
    fun logIn() {
        session = SignedIn()
    }

    @After
    fun stop() = session.close()

    private fun open(): MagicReceiptWebviewActivity = Robolectric.buildActivity(MagicReceiptWebviewActivity::class.java,
        Intent(app, MagicReceiptWebviewActivity::class.java).putExtra("url", link)).setup().get()

    private fun MagicReceiptWebviewActivity.web(): WebView = findViewById(R.id.webview)

    @Test
    fun thePageOpensOnTheSiteWithTheSessionAndItsEndLinkFinishesWithTheMessageAndARefresh() {
        val page = open()
        assertEquals(session.backend.origin + "/?cmd=app-login&token=" + session.token + "&url=" +
            URLEncoder.encode(link, "UTF-8"), shadowOf(page.web()).lastLoadedUrl)

        page.web().webViewClient.shouldOverrideUrlLoading(page.web(), "acmeapp://SurveyDetail?message=Receipt received")
        // Settles in 50 ms steps of looper time, in case the finish is posted with a delay.
        SignedIn.settle(50) { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("isRefresh", false))
        // The message from the link ends up in CategoriesCache.web_txt_mess.
        assertEquals("Receipt received", CategoriesCache.web_txt_mess)
    }

    @Test
    fun theReloadButtonKeepsTheWholeMessageAndSiteLinksLoseTheirSchemeAndHostAndGainTheWebviewFlag() {
        val page = open()
        page.web().webViewClient.shouldOverrideUrlLoading(page.web(), "com.acme.app://externalURL/https://www.rewardly.example/help/receipts")
        assertEquals(ApiEndpoints.BaseUrls.getWebLoginUrl() + session.token + "&url=" + URLEncoder.encode("//help/receipts", "UTF-8") + "&webview=1",
            shadowOf(page).nextStartedActivity.dataString)

        // Loaded through loadUrl, and then try_again is clicked. The message "Done" must come
        // through whole, and the result must still ask for a refresh.
        page.web().loadUrl("acmeapp://SurveyDetail?message=Done")
        page.findViewById<View>(R.id.try_again).performClick()
        assertEquals("Done", CategoriesCache.web_txt_mess)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("isRefresh", false))
    }
}
