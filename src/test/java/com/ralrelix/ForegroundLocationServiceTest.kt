/*
 * Checks under Robolectric that a bound location service runs in the foreground with its
 * subclass's notification and passes each simulated fix to a registered callback until it is
 * unbound. It also checks that the service refuses to bind without the foreground-service
 * permission. HostService supplies notification id 7 and a notification titled "On the way". fix()
 * moves the main looper's clock on by a second, feeds a GPS location through the shadow
 * LocationManager, and idles the looper so the callback has run before the test asserts.
 */
package com.ralrelix

import android.Manifest
import android.app.Application
import android.app.Notification
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.ralrelix.android.ForegroundLocationService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The foreground location stream: while bound, the service runs in the foreground with the app's
 * notification and hands each fused location fix to the callbacks registered through its binder.
 * The test plays the app, whose subclass supplies the notification, and the system that binds it.
 */
@RunWith(RobolectricTestRunner::class)
class ForegroundLocationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    class HostService : ForegroundLocationService() {
        override fun getNotificationId() = 7
        override fun createNotification(): Notification = NotificationCompat.Builder(this, "pickup")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle("On the way").build()
    }

    /** A fix of the device, a second after the last one (the service asks for one a second). */
    private fun fix(latitude: Double, longitude: Double) {
        // The clock moves before the location is built, so the timestamps taken below are a second
        // later than the previous fix's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Idling after the simulation runs the callbacks posted to the main looper, so the list
        // already holds the fix when fix() returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun boundCallbacksGetEachFixInTheForegroundUntilUnbound() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.FOREGROUND_SERVICE)
        val service = Robolectric.buildService(HostService::class.java).create().get()
        val binder = service.onBind(Intent()) as ForegroundLocationService.LocationBinder
        val fixes = mutableListOf<Location>()
        val callback = object : LocationCallback() {
            // Every location in a result is appended, so fixes keeps arrival order; the check
            // below expects one location per simulated fix.
            override fun onLocationResult(result: LocationResult) { fixes += result.locations }
        }
        binder.registerCallback(callback)
        assertEquals(7, shadowOf(service).lastForegroundNotificationId)
        assertEquals("On the way", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        fix(40.7128, -74.0060)
        fix(40.7130, -74.0050)
        // The order must be 40.7128 then 40.7130, the order in which the fixes were simulated.
        assertEquals(listOf(40.7128, 40.7130), fixes.map { it.latitude })

        // After onUnbind the third fix must not reach the callback, so the count stays at the two
        // fixes delivered while bound.
        service.onUnbind(Intent())
        fix(40.7200, -74.0000)
        assertEquals(2, fixes.size)
    }

    @Test
    fun withoutTheForegroundServicePermissionBindingIsRefused() {
        // Only fine location is granted, so the refusal below can come only from the denied
        // FOREGROUND_SERVICE.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app).denyPermissions(Manifest.permission.FOREGROUND_SERVICE)
        val service = Robolectric.buildService(HostService::class.java).create().get()

        // onBind returns null and nothing is started: no foreground notification is recorded and
        // the service's locationCallback stays null.
        assertNull(service.onBind(Intent()))
        assertNull(shadowOf(service).lastForegroundNotification)
        assertNull(service.locationCallback)
    }
}
