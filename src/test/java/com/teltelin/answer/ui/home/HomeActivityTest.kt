/*
 * Tests the home screen of a LoggedInMember. openDrawer taps the toolbar's menu button and draws
 * the window until the drawer reports open, since Robolectric draws no frames by itself. The tests
 * then click drawer rows, press back, log out, or start with a cookie for an ended session, and
 * check the toolbar title, the fragment shown, dialogs and the next screen started.
 */
package com.teltelin.answer.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.teltelin.answer.LoggedInMember
import com.teltelin.answer.LoggedInMember.Companion.texts
import com.teltelin.answer.LoggedInMember.Companion.viewWithText
import com.teltelin.answer.R
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.survey.SurveyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AboutMeFragment
import unnamed.RecentRewardFragment

/** Job 6, the home screen of a logged-in member: the drawer, the tabs, back, log-out and an ended session. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val member = LoggedInMember()

    @After
    fun stop() = member.stop()

    /** Taps the toolbar's menu button and lets the drawer slide open. */
    private fun openDrawer(home: HomeActivity): ListView {
        // The menu button is taken to be the first ImageButton among the toolbar's children.
        val toolbar = home.findViewById<Toolbar>(R.id.mtool)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        val nav = home.findViewById<ListView>(R.id.left_drawer)
        // Robolectric draws no frames by itself; drawing the screen moves the drawer's slide on
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        // Each round draws the window once, then checks whether the drawer is open.
        member.settle { home.window.decorView.draw(canvas); (nav.parent as DrawerLayout).isDrawerOpen(nav) }
        return nav
    }

    private fun title(home: HomeActivity) = home.findViewById<TextView>(R.id.toolbar_title).text.toString()

    @Test
    fun theDrawerShowsTheMemberAndTheAppsAndOpensEveryTab() {
        val home = member.home()
        val nav = openDrawer(home)
        val drawer = texts(nav)
        // The first seven texts are the header's name and balance, then the five tabs in drawer
        // order.
        assertEquals(listOf("ann", "50 SB", "Surveys", "About Me", "Daily Poll", "Rewards", "Recent Activity"), drawer.take(7))
        assertTrue(drawer.containsAll(listOf("Shop", "Cash back when you shop", "View", "Current app", "Log out")))

        val tabs = listOf("About Me" to AboutMeFragment::class, "Daily Poll" to DailyPollFragment::class,
            "Rewards" to RecentRewardFragment::class, "Recent Activity" to RecentRewardFragment::class,
            "Surveys" to SurveyFragment::class)
        for ((name, screen) in tabs) {
            // The list's first row is the header, which shows two of the texts
            val position = drawer.indexOf(name) - 1
            // For example, "Surveys" is text 2 and so row 1. This relies on every row being laid
            // out as a child of the list.
            nav.performItemClick(nav.getChildAt(position), position, position.toLong())
            member.settle()
            assertEquals(name, title(home))
            assertTrue(screen.isInstance(home.supportFragmentManager.findFragmentById(R.id.fragment)))
        }
    }

    @Test
    fun backStepsBackInTheWebPageThenToTheSurveysThenAsksBeforeLeaving() {
        val home = member.home()
        // Tab 5 is Recent Activity, the fifth tab in drawer order, whose fragment holds the
        // WebView read below.
        home.selectTab(5)
        member.settle()
        // The page loads, and a link in it opens the next page (Robolectric's WebView keeps no history itself)
        val page = home.findViewById<WebView>(R.id.web_view)
        val first = page.url
        shadowOf(page).pushEntryToHistory(first)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, member.backend.origin + "/?cmd=activity&page=2")
        shadowOf(page).pushEntryToHistory(page.url)

        // The first back goes back within the page. The second leaves the page for Surveys. The
        // third only shows the toast. The fourth finishes the activity.
        home.onBackPressed()
        assertEquals(first, page.url)
        home.onBackPressed()
        member.settle()
        assertEquals("Surveys", title(home))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment) is SurveyFragment)
        home.onBackPressed()
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment) is SurveyFragment)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun logOutInTheDrawerEndsTheSessionAndOpensLogIn() {
        val home = member.home()
        viewWithText(openDrawer(home), "Log out")!!.performClick()
        // Cast to AlertDialog to reach its positive button.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(confirm.window!!.decorView).contains("Do you want to log out?"))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, member.nextScreen(home)?.component?.className)
        // Logging out empties the stored token.
        assertEquals("", member.prefs.getString("_TOKEN"))
    }

    @Test
    fun aSessionTheBackendNoLongerKnowsLogsTheMemberOut() {
        // Stored before home() so the screen's first requests carry this cookie. The test expects
        // the resulting "no longer logged in" notice.
        member.prefs.putString("Cookie", "__urqm=ended")
        val home = member.home()
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(texts(notice.window!!.decorView).contains("You are no longer logged in. Please log in again."))
        viewWithText(notice.window!!.decorView, "OK")!!.performClick()
        assertEquals(LoginActivity::class.java.name, member.nextScreen(home)?.component?.className)
    }
}
