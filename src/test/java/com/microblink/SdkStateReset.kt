/*
 * A Robolectric lifecycle plugin whose hook runs before each test's application is set up. It uses
 * reflection to null androidx.startup's AppInitializer instance and WorkManager's default instance
 * and delegate, and sets each SDK manager's instance to null. As a result, the startup
 * initializers run again and install fresh factories in every test.
 */
package com.microblink

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.internal.BarcodeDetectorManager
import com.microblink.security.CryptoStateManager
import com.microblink.security.LicenseStateManager
import com.microblink.security.SecureStorageManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric starts a new app for every test but keeps the static state of the classes it loaded
 * before (robolectric issue 5484). Before each app start this clears what the start-up
 * initializers set, so each start runs androidx.startup's initializers afresh (WorkManager refuses
 * a second initialization, androidx.startup skips what it ran before).
 */
class SdkStateReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // The field is private, hence the reflection; nulling it means the next AppInitializer
        // starts with nothing recorded as already run.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        CryptoStateManager.instance = null
        LicenseStateManager.instance = null
        SecureStorageManager.instance = null
        BarcodeManager.instance = null
        BarcodeDetectorManager.instance = null
    }
}
