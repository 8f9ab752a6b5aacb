package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.utils.DeviceUtils

/**
 * The switch for the app's location features: on once the app holds the location permission and
 * the device's location services are on.
 */
object LocationHelper {

    private var enabled = false

    fun isLocationEnabled(): Boolean = enabled

    /** Turns the location features on, when the permission and the location services allow it. */
    fun enable() {
        val context = SBAnswerApplication.context
        enabled = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && DeviceUtils.checkGPSAndLocationServices(context)
    }

    /** Called when the location permission has just been granted. */
    fun prepare() = enable()
}
