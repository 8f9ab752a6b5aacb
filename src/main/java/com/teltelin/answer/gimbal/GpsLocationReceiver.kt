/*
 * Starts or stops GimbalManager whenever the system reports that location providers have changed.
 * Monitoring runs only while location services are on and the stored login status is "true". In
 * every other case it is stopped.
 */
package com.teltelin.answer.gimbal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.teltelin.answer.utils.DeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.GimbalManager
import unnamed.PreferenceStore

class GpsLocationReceiver : BroadcastReceiver(), KoinComponent {

    private val mPref: PreferenceStore by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.getAction()

        if (action!!.matches("android.location.PROVIDERS_CHANGED".toRegex())) {
            try {
                val isAppLogin=mPref.getString("LOGIN_STATUS")

                // The status check ignores case, so "TRUE" also counts; a location check that
                // fails calls stop.
                if (DeviceUtils.checkGPSAndLocationServices(context)&&isAppLogin.equals("true", ignoreCase = true)) {
                  GimbalManager.instance().start()
                } else {
                    GimbalManager.instance().stop()
                }
            } catch (e: Exception) {
                // An exception from the preference read or from GimbalManager is only printed,
                // leaving monitoring in whatever state it was in before.
                e.printStackTrace()
            }
        }
    }
}
