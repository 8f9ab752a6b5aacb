/*
 * Drives the SDK's GeofenceReceiver with geofencing intents packed the way Play services sends
 * them, and checks how the visit state reacts. Before each test the SDK is started and a last
 * arrival is saved through VisitDetectorConfigurator. deliver builds the fences, broadcasts the
 * intent and runs the main looper. Results are read back from VisitEventsManager, from the
 * configurator's stage and arrival, and from events.jsonl in the SDK's event directory.
 */
package com.talvato.android.quinoa.lib.geofences

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.google.gson.Gson
import com.talvato.android.quinoa.lib.QuinoaContext
import com.talvato.android.quinoa.lib.events.EventItemTypes
import com.talvato.android.quinoa.lib.startSdk
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager
import com.talvato.android.quinoa.lib.visit.LocationWrapper
import com.talvato.android.quinoa.lib.visit.VisitDetectorConfigurator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.File

/** Visits: Play services' geofence EXIT, delivered to the SDK's GeofenceReceiver, ends the visit under way. */
@RunWith(RobolectricTestRunner::class)
class GeofenceReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val quinoa = QuinoaContext(app)
    /**
     * Reads and writes the visit detector's saved state: the last arrival and the current stage.
     */
    private val visitState = VisitDetectorConfigurator(quinoa, Gson())
    private val visits = VisitEventsManager(app)

    @Before
    fun startSdkDuringAVisit() {
        startSdk(app)
        // The arrival that the visit detector recorded when the user stopped at the place
        visitState.saveLastArrival(LocationWrapper(40.7128, -74.006, 12f, 1_700_000_000_000L))
    }

    /**
     * Each fence is written to a Parcel and marshalled to bytes, and the list of byte arrays goes
     * in the geofence_list extra, with the transition code in its own extra. Calling with no ids
     * sends an empty list.
     */
    private fun deliver(transition: Int, vararg fenceIds: String) {
        val fences = fenceIds.map { id ->
            val fence = Geofence.Builder().setRequestId(id).setCircularRegion(40.7128, -74.006, 100f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build()
            // marshall copies the parcel's bytes, so the Parcel can be recycled before the bytes
            // are used.
            Parcel.obtain().run { (fence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        }
        app.sendBroadcast(Intent(app, GeofenceReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(fences)))
        // The broadcast and the receiver's work run on the main looper, so it is idled before any
        // result is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loggedEvents() = File(quinoa.getEventDirectory(EventItemTypes.EVENTS), "events.jsonl").readText()

    @Test
    fun exitEndsAndRecordsTheVisitAndStartsThePostVisitSensors() {
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Without an accelerometer on the shadow sensor manager, the post-visit pulling set up
        // below would have no sensor to listen to.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // The SDK's sensor config names the sensors to pull after a visit
        app.getSharedPreferences("ConfigProvider", Context.MODE_PRIVATE).edit()
            .putString("config", """{"sensors": {"components": {"ACCELEROMETER": {"rateUs": 20000}}}}""").commit()

        // An exit naming two fences; the log text checked below joins their ids with a comma and a
        // space.
        deliver(Geofence.GEOFENCE_TRANSITION_EXIT, "visit-1", "home")

        val visit = visits.getVisitEvents().single()
        // The recorded visit takes its position and arrival time from the saved arrival and its
        // departure from the exit, and the detector's state is reset to moving with no arrival.
        assertEquals("geofence", visit.departureTrigger)
        assertEquals(40.7128, visit.latitude, 0.0)
        assertEquals(1_700_000_000_000L, visit.arrivalTime)
        assertTrue(visit.departureTime >= visit.arrivalTime)
        assertNull(visitState.lastArrival)
        assertEquals("moving", visitState.currentStage)
        assertTrue(loggedEvents().contains("GEOFENCE_TRIGGER_EXIT"))
        assertTrue(loggedEvents().contains("visit-1, home"))

        // A reading sent after the exit must land in accelerometer.csv with its x value, and the
        // line must end with the visit's parentCorrelationId, which ties post-visit readings to
        // that visit.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(0.25f, 0f, 9.8f)).build())
        val csv = File(quinoa.getEventDirectory(EventItemTypes.EVENTS), "accelerometer.csv").readText()
        assertTrue(csv, csv.contains(",0.25,") && csv.trim().endsWith(visit.parentCorrelationId))
    }

    @Test
    fun otherTransitionsLeaveTheVisitUnderWay() {
        // A dwell, an unknown transition code and an exit with an empty fence list must all leave
        // the visit open; only the dwell's log entry is checked.
        deliver(Geofence.GEOFENCE_TRANSITION_DWELL, "visit-1")
        deliver(99, "visit-1")
        deliver(Geofence.GEOFENCE_TRANSITION_EXIT)

        assertTrue(visits.getVisitEvents().isEmpty())
        assertNotNull(visitState.lastArrival)
        assertTrue(loggedEvents().contains("GEOFENCE_TRIGGER_DWELL"))
    }

    @Test
    fun exitWithoutAVisitUnderWayRecordsNothing() {
        // With no saved arrival, an exit is logged as GEOFENCE_VD_TRIGGER but records no visit.
        visitState.clearLastArrival()
        deliver(Geofence.GEOFENCE_TRANSITION_EXIT, "visit-1")
        assertTrue(visits.getVisitEvents().isEmpty())
        assertTrue(loggedEvents().contains("GEOFENCE_VD_TRIGGER"))
    }
}
