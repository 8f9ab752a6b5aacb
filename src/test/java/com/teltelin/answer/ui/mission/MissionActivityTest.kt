/*
 * Opens the missions map at a fixed position in a signed-in session and checks its markers, the
 * around-you list, the nearby list and their dialogs. It also covers refreshing after a camera
 * move, recreating the screen, and the helper's distance and per-store filtering.
 * MapStandIn.maps.last() is the map of the latest screen, read for its markers and camera.
 * SignedIn.settle waits on a condition after each click or recreate.
 */
package com.teltelin.answer.ui.mission

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.SignedIn
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.utils.DialogUtil
import maps.MapStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AroundYouDialog

/** Job 10, the missions map with its nearby and around-you lists and dialogs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MissionActivityTest {
    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    private lateinit var session: SignedIn

    @Before
    fun logIn() {
        // Each test runs in a fresh signed-in session with fine location granted; stop closes the
        // session.
        session = SignedIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() = session.close()

    /** Opens the map a few steps from the corner market's mission, and waits for its markers. */
    private fun open(): ActivityController<MissionActivity> =
        Robolectric.buildActivity(MissionActivity::class.java, Intent(app, MissionActivity::class.java)
            .putExtra("currentLat", "40.7421").putExtra("currentLng", "-73.9890")).setup().also {
            // Waits until the latest map shows two markers before handing the controller back.
            SignedIn.settle(100) { MapStandIn.maps.last().markers.size == 2 }
        }

    /**
     * Reads names from index 1 onward, so the adapter's first row is left out.
     */
    private fun MissionActivity.aroundYou(): List<String> = findViewById<ListView>(R.id.survey_list).let { list ->
        (1 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.survey_name).text.toString() }
    }

    private fun MissionActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    @Test
    fun theMapListsTheNearbyAndAroundYouMissionsAndANearbyOneStartsItsSurvey() {
        val map = open().get()
        // The markers sit at the two missions' places. The camera is centred on the opening
        // position, where -73.9890 compares equal to -73.989.
        assertEquals(setOf(LatLng(40.742, -73.989), LatLng(40.7306, -73.9866)), MapStandIn.maps.last().markers.map { it.position }.toSet())
        assertEquals(LatLng(40.7421, -73.989), MapStandIn.maps.last().map.cameraPosition.target)
        assertEquals(listOf("Rate the bakery - 0.8 mi"), map.aroundYou())

        val nearby = map.findViewById<ViewGroup>(R.id.near_by_surveys)
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.near_by).visibility)
        assertEquals("Visit the corner market - 0.01 mi", nearby.getChildAt(0).findViewById<TextView>(R.id.survey_name).text.toString())
        // Clicking the nearby row opens NearByDialog. Its get button starts the survey web view
        // with the backend's URL for survey 9101.
        nearby.getChildAt(0).performClick()
        SignedIn.settle { map.supportFragmentManager.findFragmentByTag("NearByDialog")?.view != null }
        map.dialog("NearByDialog").requireView().findViewById<View>(R.id.get_btn).performClick()
        val survey = shadowOf(map).nextStartedActivity
        assertEquals(SurveysWebViewActivity::class.java.name, survey.component!!.className)
        assertEquals(session.backend.origin + "/survey/9101", survey.getStringExtra("url"))
    }

    @Test
    fun anAroundYouMissionOpensItsDialogFromItsMarker() {
        val map = open().get()
        val bakery = MapStandIn.maps.last().markers.first { it.position == LatLng(40.7306, -73.9866) }
        // Clicking the bakery's marker opens AroundYouDialog, and its pager's first page shows
        // that mission.
        MapStandIn.maps.last().click(bakery)
        SignedIn.settle { map.supportFragmentManager.findFragmentByTag("AroundYouDialog")?.view != null }
        val page = map.dialog("AroundYouDialog").requireView().findViewById<ViewPager>(R.id.pager)
        SignedIn.settle { page.childCount > 0 }
        assertEquals("Rate the bakery - 0.8 mi", page.getChildAt(0).findViewById<TextView>(R.id.survey_name).text.toString())
    }

    @Test
    fun refreshLoadsTheMissionsWhereTheMapWasMovedTo() {
        val map = open().get()
        // Moves the camera far from the opening position, then idles the looper so the map's
        // camera events are delivered before refresh is clicked.
        MapStandIn.maps.last().map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(42.36, -71.06), 12f))
        shadowOf(Looper.getMainLooper()).idle()
        map.findViewById<View>(R.id.refresh).performClick()
        SignedIn.settle(100) { map.aroundYou().any { it.startsWith("Harbour store visit") } }
        // Only the mission near the new position remains in the list.
        assertEquals("Harbour store visit", map.aroundYou().single().substringBefore(" - "))
    }

    @Test
    fun aRecreatedScreenGetsItsMapAgain() {
        val controller = open()
        // After recreate, the new screen gets a fresh map, and its markers are awaited on that
        // map.
        controller.recreate()
        SignedIn.settle(100) { MapStandIn.maps.last().markers.size == 2 }
        assertEquals(2, MapStandIn.maps.last().markers.size)
    }

    @Test
    fun aSurveysDialogPagesThroughItsStoresSurveysBestFirst() {
        val controller = open()
        var map = controller.get()
        fun survey(id: Long, store: Int, sb: Int) = Survey().apply {
            projectId = id; storeID = store; vendorid = 3; this.sb = sb; surveyDisplayName = "Survey $id"
        }
        val chosen = survey(2, 31, 20)
        // Three of the four surveys are in store 31, so the pager holds three pages. Ordered best
        // first by sb (30, 20, 10), the chosen survey with sb 20 is page 1.
        DialogUtil.openAroundYouDialogFragment(map, chosen, 0f, listOf(survey(1, 31, 10), chosen, survey(3, 32, 90), survey(4, 31, 30)))
        SignedIn.settle { map.supportFragmentManager.findFragmentByTag("AroundYouDialog")?.view != null }
        var pager = map.dialog("AroundYouDialog").requireView().findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        // Restored after the process was killed, the dialog still pages through its surveys
        AroundYouDialog.pendingSurveys = ArrayList()
        // Because pendingSurveys was emptied just before, the recreated dialog cannot take its
        // surveys from that static list and must restore them itself.
        map = controller.recreate().get()
        SignedIn.settle { map.supportFragmentManager.findFragmentByTag("AroundYouDialog")?.view != null }
        pager = map.dialog("AroundYouDialog").requireView().findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun distancesAreMilesAndEachStoreKeepsItsBestSurvey() {
        val helper = MissionHelper(MissionActivity())
        // One degree of latitude comes to 69.09 miles here; "K" multiplies by 1.609344 to give
        // kilometres.
        assertEquals(69.09, helper.distance(40.0, -74.0, 41.0, -74.0, "M"), 1e-6)
        assertEquals(69.09 * 1.609344, helper.distance(40.0, -74.0, 41.0, -74.0, "K"), 1e-6)
        // A store at the user's own place is 0 miles away, also where rounding takes the cosine past 1
        listOf(0.08, 2.5, 5.5).forEach { assertEquals(0.0, helper.distance(it, 1.0, it, 1.0, "M"), 1e-6) }
        fun survey(store: Int, sb: Int, miles: Double) = Survey().apply { storeID = store; vendorid = 3; this.sb = sb; distance = miles }
        // Store 31 has two surveys and keeps only the sb 40 one, at 0.9 miles, marked as multiple
        // location. Sorted by distance, store 32's 0.2-mile survey comes first, giving sb 5 then
        // 40.
        val kept = helper.filterNearestPerStore(arrayListOf(survey(31, 10, 0.5), survey(31, 40, 0.9), survey(32, 5, 0.2)))
            .sortedWith(helper.DistanceComparator())
        assertEquals(listOf(5, 40), kept.map { it.sb })
        assertTrue(kept[1].isMultipleLocation)
    }
}
