/*
 * Checks that DeviceServices reports the granted location permissions as a string: none gives
 * "Deny", fine location alone gives "While", and fine plus background gives "Always". The steps
 * run in that order because grants build up on the shadow application during one test.
 */
package com.talvato.android.quinoa.lib

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.talvato.android.quinoa.lib.permissions.PermissionChecker
import com.talvato.android.quinoa.lib.permissions.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Device state: the location permission the SDK reports, as the user grants more. */
@RunWith(RobolectricTestRunner::class)
class DeviceServicesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun locationPermissionStateFollowsTheGrants() {
        val deviceServices = DeviceServices(QuinoaContext(app))
        val checker = PermissionChecker(PermissionUtils(), false)
        assertEquals("Deny", deviceServices.getLocationPermission(checker))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals("While", deviceServices.getLocationPermission(checker))
        // Background location is added on top of fine location, which is still granted from the
        // step before.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals("Always", deviceServices.getLocationPermission(checker))
    }
}
