package com.talvato.android.quinoa.lib

import android.Manifest
import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.Shadows.shadowOf

/** The host app's part: it grants the location permissions and starts the SDK, which schedules its jobs with the host's WorkManager. */
fun startSdk(app: Application) {
    try {
        WorkManager.initialize(app, Configuration.Builder().build())
    } catch (alreadyInitialized: IllegalStateException) {
    }
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    Sense360.start(app, false)
}
