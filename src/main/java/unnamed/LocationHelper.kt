/*
 * Starts proximity monitoring through GimbalManager only when both gates pass, and reports its
 * state by whether that manager is started.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.utils.DeviceUtils

/**
 * The switch for the app's location features: the proximity monitoring, started once the app holds
 * the location permission and the device's location services are on.
 */
object LocationHelper {

    fun isLocationEnabled(): Boolean = GimbalManager.instance().isStarted()

    /** Starts the proximity monitoring, when the permission and the location services allow it. */
    fun enable() {
        val context = SBAnswerApplication.context
        // The location-services check runs only when the permission is granted. If either check
        // fails, enable returns without any sign, so callers check isLocationEnabled afterwards.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && DeviceUtils.checkGPSAndLocationServices(context))
            GimbalManager.instance().start()
    }

    /** Called when the location permission has just been granted. */
    fun prepare() = enable()
}
