/*
 * Robolectric tests of the home screen's survey list, run against the backend that LoggedInMember
 * starts for a logged-in member. Each test builds its own member through home() or homeInGroupB(),
 * and the member is kept in a field so the @After hook can stop it. Asynchronous work is waited
 * out with member.settle, either until a given condition holds or for a given time. The checks
 * read what the list adapter holds, the texts shown on screen, and the intents the home activity
 * starts.
 */
package com.teltelin.answer.ui.survey

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.LoggedInMember
import com.teltelin.answer.LoggedInMember.Companion.texts
import com.teltelin.answer.LoggedInMember.Companion.viewWithText
import com.teltelin.answer.R
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.mission.MissionActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 7, the survey list of the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SurveyFragmentTest {

    /**
     * This stays null if a test fails before building a member, and stop() then does nothing.
     */
    private var member: LoggedInMember? = null

    @After
    fun stop() {
        // The safe call skips stopping when no member was made.
        member?.stop()
    }

    /**
     * also stores the member before home() runs, so the member is stopped even if building the
     * screen throws.
     */
    private fun home(verified: Boolean = true): HomeActivity = LoggedInMember(verified).also { member = it }.home()

    /** Taps the regular survey in [row] of the list (row 0 is the list's header) and returns the page it opens. */
    private fun tapSurvey(home: HomeActivity, row: Int): String? {
        // Row 0 is the header, so the adapter's first item sits at row 1. In the first test, row 1
        // opens the first listed survey, 502.
        val list = home.findViewById<ListView>(R.id.survey_list)
        list.performItemClick(list, row, row.toLong())
        var opened = shadowOf(home).nextStartedActivityForResult
        // Starts whose intent has no component are skipped until an explicit screen appears or
        // none are left.
        while (opened != null && opened.intent.component == null) opened = shadowOf(home).nextStartedActivityForResult
        // Null means the tap started no explicit screen, as in the excluded-country test.
        if (opened == null) return null
        // Any explicit screen started here must be the survey web page.
        assertEquals(SurveysWebViewActivity::class.java.name, opened.intent.component!!.className)
        return opened.intent.getStringExtra("url")
    }

    /**
     * Survey ids are listed in adapter order; the header row is not among the adapter's items.
     */
    private fun listed(home: HomeActivity) = home.surveyFragment.adapter.let { a -> (0 until a.count).map { a.getItem(it).surveyId } }

    /** The home screen of a member whom the settings' A/B groups put in group B. */
    private fun homeInGroupB(): HomeActivity {
        member = LoggedInMember()
        // Group A is blanked so that only the group B setting can apply.
        member!!.prefs.putString("pref_key_group_a", "")
        // Group B is set to the last character of the member's Id, so an Id of 1234 gives "4".
        member!!.prefs.putString("pref_key_group_b", member!!.prefs.getInt("Id").toString().takeLast(1))
        return member!!.home()
    }

    /**
     * The nullable cast yields null while no fragment with this tag is attached.
     */
    private fun surveyDialog(home: HomeActivity) = home.supportFragmentManager.findFragmentByTag("SurveyDialog") as DialogFragment?

    @Test
    fun theListShowsSurveysOffersAndMissionsRefreshesAndOpensASurveyInItsPage() {
        // The default member is phone-verified.
        val home = home()
        val screen = texts(home.window.decorView)
        assertTrue(screen.containsAll(listOf("Limited time bonus", "Any receipt", "Scan a grocery receipt",
            "survey #501", "survey #502", "survey #504")))
        // A survey's note bubble shows no text of its own (its note opens on a tap)
        assertFalse(screen.contains("None"))
        // The adapter holds only these two ids, even though other survey and offer texts are on
        // screen.
        assertEquals(listOf(502, 504), listed(home))

        val pull = home.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // onRefresh is called directly after the indicator is set, in place of a swipe gesture.
        pull.isRefreshing = true
        home.surveyFragment.onRefresh()
        // The wait lasts until the reload clears the indicator.
        member!!.settle { !pull.isRefreshing }
        assertFalse(pull.isRefreshing)
        // Reloading keeps the same list and the same order.
        assertEquals(listOf(502, 504), listed(home))

        // Row 1 is the first adapter item, 502.
        assertEquals(member!!.backend.origin + "/survey/9002", tapSurvey(home, 1))
    }

    @Test
    fun aMemberNearMissionsSeesTheirCardFromTheDevicesFixAndReachesTheMapFromIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The permission and the GPS fix are set before home() so the fragment finds a location
        // when it loads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7410; longitude = -73.9897 })
        val home = home()
        // The wait lasts until the missions card shows its count.
        member!!.settle { texts(home.window.decorView).contains("2 available") }
        assertTrue(texts(home.window.decorView).contains("Missions"))
        // A tap on the card, the row around its count
        (home.findViewById<View>(R.id.total_survey).parent.parent as View).performClick()
        val map = member!!.nextScreen(home)!!
        assertEquals(MissionActivity::class.java.name, map.component!!.className)
        // The coordinates are passed as strings. The latitude 40.7410 arrives as "40.741" because
        // the Double's text drops the trailing zero.
        assertEquals("40.741" to "-73.9897", map.getStringExtra("currentLat") to map.getStringExtra("currentLng"))
    }

    @Test
    fun theSortMenuOrdersTheSurveysAndATapOpensTheOneShownThere() {
        val home = home()
        shadowOf(home).clickMenuItem(R.id.action_sb)
        // Each menu item reorders the adapter in place, and the expected orders are listed per
        // item.
        assertEquals(listOf(504, 502), listed(home))
        shadowOf(home).clickMenuItem(R.id.action_time)
        assertEquals(listOf(502, 504), listed(home))
        shadowOf(home).clickMenuItem(R.id.action_most)
        assertEquals(listOf(504, 502), listed(home))
        // After the last sort, 504 is first, so row 1 opens 9004.
        assertEquals(member!!.backend.origin + "/survey/9004", tapSurvey(home, 1))
    }

    @Test
    fun groupBIsOfferedTheFeaturedSurveyInADialogThatStartsIt() {
        val home = homeInGroupB()
        // The dialog is attached asynchronously, so the wait lasts until its tag is found.
        member!!.settle { surveyDialog(home) != null }
        val dialog = surveyDialog(home)!!.dialog!!
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Featured", "60", "10 min")))
        viewWithText(dialog.window!!.decorView, "Start survey")!!.performClick()
        // Starting from the dialog opens the featured survey's page.
        assertEquals(member!!.backend.origin + "/survey/9001",
            shadowOf(home).nextStartedActivityForResult.intent.getStringExtra("url"))
        member!!.settle()
        // After settling, the dialog fragment is gone.
        assertNull(surveyDialog(home))
    }

    @Test
    fun theSurveyDialogStaysAwayOnceTheMemberAsksNotToSeeItAgain() {
        val home = homeInGroupB()
        member!!.settle { surveyDialog(home) != null }
        // The opt-out is the only control tapped; no survey is started.
        viewWithText(surveyDialog(home)!!.dialog!!.window!!.decorView, "Do not show this message again")!!.performClick()
        member!!.settle()
        assertNull(surveyDialog(home))
        home.surveyFragment.onRefresh()
        // A fixed wait gives the refresh time to bring the dialog back, which it must not do.
        member!!.settle(3000)
        assertNull(surveyDialog(home))
    }

    @Test
    fun anUnverifiedMemberIsSentToPhoneVerificationInsteadOfTheList() {
        val home = home(verified = false)
        // The unverified member is sent on to phone verification.
        assertEquals(PhoneVerifyActivity::class.java.name, member!!.nextScreen(home)?.component?.className)
        // The list's surveys are not shown to this member.
        assertFalse(texts(home.window.decorView).contains("survey #502"))
    }

    @Test
    fun aMemberRefusedForAgeSeesWhyLosesTheToolbarAndBackOffersToLogOut() {
        val home = home()
        // A response that is verified but not age-compliant is fed straight to the fragment's
        // helper, without the backend.
        home.surveyFragment.helper.onSurveysLoaded(SurveysResponse().apply { verified = true; coppaCompliant = false })
        assertTrue(texts(home.window.decorView).containsAll(listOf("Surveys unavailable", "You must be 13 or older to take surveys.")))
        assertEquals(View.GONE, home.findViewById<View>(R.id.mtool).visibility)
        // setAppBarVisible toggles the toolbar both ways. It is hidden again before Back is
        // pressed.
        home.helper.setAppBarVisible(true)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.mtool).visibility)
        home.helper.setAppBarVisible(false)
        // With the toolbar hidden, Back asks to log out instead of leaving.
        home.onBackPressed()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing)
        assertTrue(texts(confirm.window!!.decorView).contains("Do you want to log out?"))
    }

    @Test
    fun anEmptyListSaysThereAreNoSurveys() {
        val home = home()
        // A verified response with no surveys set shows the no-data text.
        home.surveyFragment.helper.onSurveysLoaded(SurveysResponse().apply { verified = true })
        assertTrue(texts(home.window.decorView).contains(home.getString(R.string.there_are_no_data)))
    }

    @Test
    fun aMemberFromAnExcludedCountryIsWarnedAndLoggedOutInsteadOfTheSurvey() {
        val home = home()
        // The country code is changed after the home screen is built, so only the tap sees it.
        member!!.prefs.putString("country_code", "CU")
        // The tap starts no survey page.
        assertNull(tapSurvey(home, 1))
        member!!.settle()
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(texts(warning.window!!.decorView).contains("Sorry, the app is not available in your country."))
        viewWithText(warning.window!!.decorView, "OK")!!.performClick()
        // The dialog's OK sends the member to login.
        assertEquals(LoginActivity::class.java.name, member!!.nextScreen(home)?.component?.className)
    }
}
