/*
 * Robolectric test of the home screen's rewards and recent-activity tabs, which both fill the same
 * WebView with the backend site as the logged-in member. The rewards tab sends the session token
 * as a cookie, while the recent-activity tab passes it in a login URL. A fresh member is built for
 * each test and stopped afterwards.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.WebView
import com.teltelin.answer.LoggedInMember
import com.teltelin.answer.LoggedInMember.Companion.viewWithText
import com.teltelin.answer.R
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9, the rewards and recent-activity pages of the home screen, opened as the logged-in member. */
@RunWith(RobolectricTestRunner::class)
class RecentRewardFragmentTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own member.
     */
    private val member = LoggedInMember()

    @After
    fun stop() = member.stop()

    @Test
    fun rewardsCarryTheSessionCookieAndRecentActivityLogsInWithTheToken() {
        val home = member.home()
        val site = member.backend.origin
        val token = member.prefs.getString("_TOKEN")

        // Tab 4 is the rewards page.
        home.selectTab(4)
        member.settle()
        val rewards = home.findViewById<WebView>(R.id.web_view)
        assertEquals("$site/?cmd=rewards&webview=1", rewards.url)
        // The custom headers must match exactly, with no extra entries.
        assertEquals(mapOf("_appid" to "22", "App_Version" to "21"), shadowOf(rewards).lastAdditionalHttpHeaders)
        // The cookie holds the session token for the site's URL only.
        assertEquals("__urqm=$token", CookieManager.getInstance().getCookie(rewards.url))
        // A link away from the site is followed without the session cookie
        shadowOf(rewards).webViewClient.shouldOverrideUrlLoading(rewards, "https://elsewhere.example/offer")
        assertEquals("https://elsewhere.example/offer", rewards.url)
        // That host gets no cookie, since the cookie was set only for the site.
        assertNull(CookieManager.getInstance().getCookie("https://elsewhere.example/offer"))

        home.selectTab(5)
        member.settle()
        val recent = home.findViewById<WebView>(R.id.web_view)
        // The target is URL-encoded, so ':' becomes %3A and '/' becomes %2F inside the query.
        val login = "$site/?cmd=app-login&token=$token&url=" + URLEncoder.encode("$site/account/activity", "UTF-8") + "&webview=1"
        assertEquals(login, recent.url)
        // Its reload button loads the page shown again
        shadowOf(recent).pushEntryToHistory(login)
        recent.loadUrl("$site/account/activity?page=2")
        viewWithText(home.window.decorView, "Try again")!!.performClick()
        // Try again reloads the page on display, not the login URL.
        assertEquals("$site/account/activity?page=2", shadowOf(recent).lastLoadedUrl)
    }
}
