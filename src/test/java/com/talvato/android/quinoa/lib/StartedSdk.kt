/*
 * Shared setup for tests that need a running SDK: it grants both location permissions through
 * Robolectric's application shadow, then saves the started flag through SdkManager.
 */
package com.talvato.android.quinoa.lib

import android.Manifest
import android.app.Application
import org.robolectric.Shadows.shadowOf

/**
 * The SDK as Sense360.start leaves it once the user has granted the location permissions: started (its
 * handlers run), its periodic jobs left out.
 */
fun startSdk(app: Application) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    SdkManager(Sense360Internal.init(app)).saveSdkStarted(true)
}
