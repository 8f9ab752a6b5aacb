/*
 * Checks that turning location providers on or off starts or stops proximity monitoring according
 * to the stored LOGIN_STATUS, and that every change is rebroadcast locally under the "GPS" action.
 * A counting receiver on LocalBroadcastManager records each relay. The local switch helper toggles
 * one provider on the shadow LocationManager, idles the main looper so the app's receiver runs,
 * and returns LocationHelper.isLocationEnabled().
 */
package com.teltelin.answer.gimbal

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.application.SBAnswerApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LocationHelper
import unnamed.PreferenceStore

/** Background job 2, location providers: location-provider changes switch the proximity monitoring and reach the screens. */
@RunWith(RobolectricTestRunner::class)
class GpsLocationReceiverTest {

    @Test
    fun aProviderChangeStartsOrStopsMonitoringByLogInStateAndIsRelayedAsGps() {
        val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
        val prefs = GlobalContext.get().get<PreferenceStore>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        var relayed = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { relayed++ }
        }, IntentFilter("GPS"))
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        fun switch(provider: String, on: Boolean): Boolean {
            location.setProviderEnabled(provider, on)
            shadowOf(Looper.getMainLooper()).idle()
            return LocationHelper.isLocationEnabled()
        }

        // The device starts with GPS on and the network location off
        prefs.putString("LOGIN_STATUS", "true")
        // When logged in, turning the network provider on leaves monitoring on.
        assertEquals(true, switch(LocationManager.NETWORK_PROVIDER, true))
        prefs.putString("LOGIN_STATUS", "")
        // An empty LOGIN_STATUS gives false even though the network provider is still on.
        assertEquals(false, switch(LocationManager.GPS_PROVIDER, false))
        prefs.putString("LOGIN_STATUS", "true")
        assertEquals(true, switch(LocationManager.GPS_PROVIDER, true))
        assertEquals(true, switch(LocationManager.NETWORK_PROVIDER, false))
        // With both providers off the result is false, even when logged in.
        assertEquals(false, switch(LocationManager.GPS_PROVIDER, false))
        // Five switches give five relays, whatever the log-in state was at each one.
        assertEquals(5, relayed)
    }
}
