/*
 * Checks two receive paths of the proximity code under Robolectric. Scan results sent through the
 * PendingIntent that PendingIntentBluetoothScanReceiver creates land in the shared scanner's
 * sightings, keyed by device address, and a scan error sets the scanner's failed flag.
 * LocationModeMonitor passes each change of the location setting to its registered callbacks until
 * it is stopped. Each send or setting change is followed by idling the main looper, where the
 * receivers and callbacks run.
 */
package com.ralrelix

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralrelix.proximity.core.bluetooth.PendingIntentBluetoothScanReceiver
import com.ralrelix.sdk.locationsettings.LocationModeMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConfigHolder
import unnamed.LocationModeCallback
import unnamed.ScannerHolder
import android.app.Application

/** The proximity SDK's receivers: Bluetooth LE scan results through the PendingIntent, location-mode changes. */
@RunWith(RobolectricTestRunner::class)
class ProximityReceiversTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun scanResultsAndScanErrorsReachTheScannerThroughThePendingIntent() {
        val scanner = ScannerHolder.getInstance().scanner
        // The scanner comes from a singleton holder, so sightings left by an earlier test are
        // cleared first.
        scanner.sightings.clear()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val results = arrayListOf(
            ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), null, -60, 1L),
            ScanResult(adapter.getRemoteDevice("66:77:88:99:AA:BB"), null, -80, 2L),
        )
        val pendingIntent = PendingIntentBluetoothScanReceiver.createPendingIntent(app)
        // The PendingIntent must be a broadcast one for send to reach the receiver.
        assertTrue(pendingIntent.isBroadcast)

        pendingIntent.send(app, 0, Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("00:11:22:33:44:55", "66:77:88:99:AA:BB"), scanner.sightings.keys)
        // Each address keeps the rssi of its own result: -60 here, while the other device keeps
        // -80.
        assertEquals(-60, scanner.sightings.getValue("00:11:22:33:44:55").rssi)
        assertFalse(scanner.failed)

        // An error code wins over results sent with it, which are left out
        val late = arrayListOf(ScanResult(adapter.getRemoteDevice("CC:DD:EE:FF:00:11"), null, -50, 3L))
        pendingIntent.send(app, 0, Intent().putExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, ScanCallback.SCAN_FAILED_INTERNAL_ERROR)
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, late))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.failed)
        // The size stays at the two devices from the first send; the third device never reaches
        // the map.
        assertEquals(2, scanner.sightings.size)
    }

    @Test
    fun locationModeChangesReachTheMonitorsCallbacksUntilItStops() {
        // The monitor is given a Handler on the main looper, so idling that looper delivers its
        // callbacks.
        val monitor = LocationModeMonitor(ConfigHolder(Handler(Looper.getMainLooper())), app)
        val seen = mutableListOf<Boolean?>()
        val callback = LocationModeCallback { seen += it }
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))

        // Registering the first callback starts the monitor's receiver
        monitor.register(callback)
        // The setting goes to false first, so the callback sees a change to false and then one to
        // true, recorded in that order.
        locationManager.setLocationEnabled(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, monitor.isLocationEnabled())
        locationManager.setLocationEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Boolean?>(false, true), seen)

        // After stop the monitor no longer reports, so the third change adds nothing to seen.
        monitor.stop()
        locationManager.setLocationEnabled(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, seen.size)
    }
}
