/*
 * At app startup, and after LoggingInitializer, registers a LicenseStateFactory with
 * LicenseStateManager. It returns the manager's License as this startup component's value.
 */
package com.microblink.security.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import com.microblink.security.License
import com.microblink.security.LicenseStateManager

internal class LicenseStateInitializer: Initializer<License> {

    override fun create(context: Context): License {
        // A failed registration is only logged, so startup goes on; what license() returns below
        // then depends on the manager alone.
        runCatching {
            LicenseStateManager.initialize(
                LicenseStateFactory(LogcatManager.event())
            )
        }.onFailure {
            LogcatManager.event().exception { it }
        }
        return LicenseStateManager.license()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggingInitializer::class.java)
    }
}
