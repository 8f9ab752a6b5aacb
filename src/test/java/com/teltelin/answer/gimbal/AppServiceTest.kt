/*
 * Feeds simulated GPS fixes to the app's AppService and checks the visits it sends to a
 * BackendServer and the notifications it posts. Before each test, a member signs up and logs in
 * through the view models. Fine-location permission is then granted, the service is created and
 * LocationHelper.enable() is called; after each test the service is destroyed and the server
 * stopped. Fixes go in through the shadow LocationManager. The helpers then pump the main looper
 * until the expected number of notifications or server visits appears, with a 10 s cap, and return
 * whatever is there.
 */
package com.teltelin.answer.gimbal

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import unnamed.AuthViewModel
import unnamed.LocationHelper
import unnamed.LoginViewModel
import unnamed.PreferenceStore
import unnamed.Resource

/** Background job 1, visits: store and mission visits become survey notifications through AppService. */
@RunWith(RobolectricTestRunner::class)
class AppServiceTest {

    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    private val prefs = GlobalContext.get().get<PreferenceStore>()
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and its own list
     * of recorded visits.
     */
    private val backend = BackendServer().start()
    private lateinit var service: ServiceController<AppService>

    /**
     * Unlike LoggedInMember's await, this one waits specifically for SUCCESS, for up to 15 s; an
     * error status just runs out the time.
     */
    private fun <T> await(result: MutableLiveData<Resource<T>>, call: () -> Unit) {
        call()
        val end = System.currentTimeMillis() + 15_000
        while (result.value?.status != Resource.ResourceStatus.SUCCESS && System.currentTimeMillis() < end) idle()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    @Before
    fun logInAndMonitor() {
        prefs.putString("API_ORIGIN_URL", backend.origin)
        val auth = GlobalContext.get().get<AuthViewModel>()
        await(auth.signupResult()) { auth.signup(SignupRequest().apply { email = "dee@example.com"; password = "secret42" }) }
        val login = GlobalContext.get().get<LoginViewModel>()
        await(login.loginResult) { login.login(LoginRequest().apply { emailAddress = "dee@example.com"; pswd = "secret42" }) }
        // The permission is granted before the service is created, so the service finds it granted
        // from the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        service = Robolectric.buildService(AppService::class.java).create()
        LocationHelper.enable()
    }

    @After
    fun stop() {
        service.destroy()
        backend.stop()
    }

    /** The device reports a fix at the given place and time (ms since 1970). */
    private fun at(latitude: Double, longitude: Double, time: Long) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix time in ms is also used as elapsed realtime in ns. For example,
            // 1,700,000,000,000 ms becomes 1.7×10^18 ns, which still fits in a Long.
            this.latitude = latitude; this.longitude = longitude; this.time = time; elapsedRealtimeNanos = time * 1_000_000
        })
        idle()
    }

    private fun notifications(count: Int): List<Notification> {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 10_000
        // After the 10 s cap, whatever has been posted is returned; notifications(0) returns at
        // once.
        while (manager.allNotifications.size < count && System.currentTimeMillis() < end) idle()
        return manager.allNotifications
    }

    /** The dwell times of the visits that the backend took: "" for a mission visit. */
    private fun visits(count: Int): List<String?> {
        val end = System.currentTimeMillis() + 10_000
        while (backend.visits.size < count && System.currentTimeMillis() < end) idle()
        return backend.visits.map { it["dwelltime"] }
    }

    @Test
    fun aStoreVisitNotifiesOfItsSurveysAndATapOpensTheSurvey() {
        at(40.7484, -73.9857, 1_700_000_000_000)
        // The second fix, 90 s later and elsewhere, ends the visit that began at the first. That
        // gives a dwell of (1,700,000,090,000 − 1,700,000,000,000) / 1000 = 90 s and an entrance
        // time of 1,700,000,000 in seconds.
        at(40.7550, -73.9700, 1_700_000_090_000)
        val shown = notifications(2)
        assertEquals(setOf("How was your visit to the electronics store?", "Did you find what you were looking for?"),
            shown.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet())
        val visit = backend.visits.single { it["dwelltime"] == "90" }
        assertEquals(listOf("store-electronics", "1700000000"), listOf(visit["gimbalplaceid"], visit["entrancetime"]))

        // Sending the content intent acts like a tap, and the activity it starts is recorded on
        // the application's shadow.
        shown.first { it.extras.getString(Notification.EXTRA_TITLE)!!.startsWith("How") }.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SurveysWebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(backend.origin + "/survey/9201", opened.getStringExtra("url"))
    }

    @Test
    fun shortVisitsAndVisitsWithoutATokenSendNothing() {
        at(40.7484, -73.9857, 1_700_000_000_000)
        // This visit lasts only 10 s, so no store visit is sent for it.
        at(40.7550, -73.9700, 1_700_000_010_000)
        // With the token emptied, the later 200 s visit sends nothing either.
        prefs.putString("_TOKEN", "")
        at(40.7484, -73.9857, 1_700_000_100_000)
        at(40.7550, -73.9700, 1_700_000_300_000)
        val end = System.currentTimeMillis() + 1_000
        // The extra second of idling gives any late send the chance to arrive before the counts
        // are read.
        while (System.currentTimeMillis() < end) idle()
        // Only the first arrival's mission visit went out: no store visit, and nothing without a token
        assertEquals(listOf(""), visits(1))
        assertTrue(notifications(0).isEmpty())
    }

    @Test
    fun aMissionPlaceNotifiesOnArrivalAndItsVisitLastsWhileFixesAreInsideItsPolygon() {
        at(40.7306, -73.9866, 1_700_000_000_000)
        at(40.7310, -73.9866, 1_700_000_060_000)
        // The arrival fix sends a mission visit with an empty dwell time, and the second fix 60 s
        // later, still inside the polygon, sends dwell "60".
        assertEquals(listOf("", "60"), visits(2))
        assertEquals(listOf("Tell us about the bakery"), notifications(1).map { it.extras.getString(Notification.EXTRA_TITLE) })
    }
}
