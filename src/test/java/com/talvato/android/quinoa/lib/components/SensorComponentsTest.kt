/*
 * Runs sensor components built by the SDK's BuilderFactory and checks what they hand on. build
 * looks up a builder by type, feeds it a JSON config and attaches one recorder. The recorder sorts
 * deliveries into two lists: raw readings arrive through onEventOccurred and go to readings, and
 * derived events such as battery and GPS status arrive through onEventOccured and go to events.
 * Each test starts a component and drives Robolectric's shadows (sensor manager, broadcasts,
 * location manager, loopers) to produce input. It then checks the lists and, after stop, the
 * component's status.
 */
package com.talvato.android.quinoa.lib.components

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.talvato.android.quinoa.lib.QuinoaContext
import com.talvato.android.quinoa.lib.Sense360Internal
import com.talvato.android.quinoa.lib.startSdk
import com.talvato.android.quinoa.lib.components.battery.BatteryEventType
import com.talvato.android.quinoa.lib.components.battery.BatteryLevelSensorEventData
import com.talvato.android.quinoa.lib.components.battery.BatterySensorEventData
import com.talvato.android.quinoa.lib.components.gpsStatus.GpsStatusEventData
import com.talvato.android.quinoa.lib.configuration.ConfigSection
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData
import com.talvato.android.quinoa.lib.events.GeneralEventLogger
import com.talvato.android.quinoa.lib.events.IHaveEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

/** The sensing SDK's sensor components, built as its post-visit sensor pulling builds them, hand their events on. */
@RunWith(RobolectricTestRunner::class)
class SensorComponentsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val quinoa = QuinoaContext(app)
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val events = mutableListOf<IHaveEventData>()
    private val readings = mutableListOf<BaseHighFrequencySensorEventData>()
    /**
     * One object serves both callback paths, so each component reports through whichever overload
     * fits its event type; the two method names differ by one letter and must match the interface
     * exactly for the overrides to compile.
     */
    private val recorder = object : IRecordEventData {
        override fun onEventOccured(component: IControlSensorEventComponents, eventData: IHaveEventData) {
            events.add(eventData)
        }

        override fun onEventOccurred(component: IControlComponentSourceEventProducers, eventData: BaseHighFrequencySensorEventData) {
            readings.add(eventData)
        }
    }

    /**
     * Parses the config text into a Gson JsonObject, and the default {} gives an empty section.
     * The !! means every type passed here must have a builder in BuilderFactory. The recorder is
     * attached before the caller starts the component.
     */
    private fun build(type: SensorComponentTypes, config: String = "{}"): IControlComponentSourceEventProducers =
        BuilderFactory().getBuilder(type)!!.build(
            ConfigSection(com.google.gson.Gson().fromJson(config, JsonObject::class.java)), AppContext("test"), quinoa)
            .also { it.addCallback(recorder) }

    /**
     * Only x varies between calls; y and z stay fixed, and the timestamp is fixed at 5 s in
     * SensorEvent's nanoseconds. getDefaultSensor finds the accelerometer only after a test has
     * added it to the shadow.
     */
    private fun accelerometerEvent(x: Float) = SensorEventBuilder.newBuilder(
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(x, 0.5f, 9.8f))
        .setTimestamp(5_000_000_000L).build()

    /**
     * Runs everything queued on the main looper, where broadcasts and GNSS callbacks are delivered
     * under Robolectric.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sensorReadingsAndQueriedBatteryLevelsReachTheCallbackUntilStopped() {
        // Robolectric's sensor manager starts with no sensors, so the accelerometer is added
        // before the component starts; the gyroscope test shows what happens without it.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val accelerometer = build(SensorComponentTypes.ACCELEROMETER)
        accelerometer.start(quinoa)
        shadowOf(sensorManager).sendSensorEventToListeners(accelerometerEvent(1.25f))

        assertEquals(1, readings.size)
        assertEquals(EventTypes.ACCELEROMETER, readings[0].eventType)
        assertEquals(1.25f, readings[0].sensorEventWrapper.values[0])

        // Sent sticky, so it is still there when the querier reads the battery state later. Level
        // 45 of scale 50 gives 45 / 50 × 100 = 90 percent, the value checked below.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50))
        val battery = build(SensorComponentTypes.BATTERY, """{"interval": 60000}""") as FixedIntervalComponentQuerier
        battery.start(quinoa)
        // The querier runs on its own handler, so its looper is advanced rather than the main one.
        // One second brings the first query, and one more minute, matching the 60000 interval,
        // brings a second.
        val batteryLooper = shadowOf(battery.handler.looper)
        batteryLooper.idleFor(Duration.ofSeconds(1))
        assertEquals(90.0f, (events.single() as BatteryLevelSensorEventData).level)
        batteryLooper.idleFor(Duration.ofMinutes(1))
        assertEquals(2, events.size)

        // After stop, a new accelerometer event must leave readings at one, and the querier must
        // have dropped its handler.
        accelerometer.stop(quinoa)
        battery.stop(quinoa)
        shadowOf(sensorManager).sendSensorEventToListeners(accelerometerEvent(2f))
        assertEquals(EventComponentStatuses.STOPPED, accelerometer.status)
        assertEquals(1, readings.size)
        assertNull(battery.handler)
        assertEquals(EventComponentStatuses.STOPPED, battery.status)
    }

    @Test
    fun aSensorTheDeviceLacksIsNotListenedTo() {
        // No gyroscope was added to the shadow sensor manager, so the component starts without
        // registering itself as a listener and no reading arrives.
        val gyroscope = build(SensorComponentTypes.GYROSCOPE)
        gyroscope.start(quinoa)
        assertFalse(shadowOf(sensorManager).hasListener(gyroscope as android.hardware.SensorEventListener))
        assertTrue(readings.isEmpty())
    }

    @Test
    fun batteryBroadcastsBecomeBatteryEvents() {
        // The SDK is marked started first, the state in which its handlers run.
        startSdk(app)
        val battery = build(SensorComponentTypes.BATTERY_EVENT)
        battery.start(quinoa)
        // One broadcast can yield several events. The LOW action plus its DISCHARGING status gives
        // two. The CHANGED broadcast gives CHARGING plus one event per plugged bit, AC and USB.
        // That makes five in all, in the order asserted below.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW).putExtra(BatteryManager.EXTRA_LEVEL, 15)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC or BatteryManager.BATTERY_PLUGGED_USB))
        idle()

        val got = events.map { it as BatterySensorEventData }
        assertEquals(listOf(BatteryEventType.ACTION_BATTERY_LOW, BatteryEventType.BATTERY_STATUS_DISCHARGING,
            BatteryEventType.BATTERY_STATUS_CHARGING, BatteryEventType.BATTERY_PLUGGED_AC,
            BatteryEventType.BATTERY_PLUGGED_USB), got.map { it.batteryEventType })

        // After stop, the OKAY broadcast must add nothing, so the count stays at five.
        battery.stop(quinoa)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        idle()
        assertEquals(5, events.size)
    }

    @Test
    fun gpsStatusChangesReachTheCallbackOnlyWithBackgroundLocation() {
        // The SDK is initialized but no location permission is granted yet, so building the
        // GPS-status component must throw and write LOCATION_PERMISSION_DENIED to the general
        // event file.
        Sense360Internal.init(app)
        try {
            build(SensorComponentTypes.GPS_STATUS)
            fail("built without the location permission")
        } catch (expected: UnableToBuildEventProducerException) {
        }
        assertTrue(GeneralEventLogger.INSTANCE.eventsFile.readText().contains("LOCATION_PERMISSION_DENIED"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val gps = build(SensorComponentTypes.GPS_STATUS)
        gps.start(quinoa)
        // Satellite 1 has usedInFix true (the eighth argument) and satellite 2 has it false, so
        // the event counts 2 in view and 1 in fix.
        val status = GnssStatus.Builder()
            .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
            .addSatellite(GnssStatus.CONSTELLATION_GPS, 2, 20f, 15f, 180f, true, true, false, false, 0f, false, 0f)
            .build()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateGnssStatus(status)
        idle()

        val event = events.single() as GpsStatusEventData
        assertEquals(2, event.gpsStatus.satellitesInView)
        assertEquals(1, event.gpsStatus.satellitesInFix)
        assertSame(EventComponentStatuses.STARTED, gps.status)
    }
}
