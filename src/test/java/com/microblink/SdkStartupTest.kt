/*
 * Runs the androidx.startup provider before each test and then checks what the initializers leave
 * behind: each manager's instance holds its factory, WorkManager is available, and the licence
 * check returns V1 for an arbitrary key, so the SDK stays uninitialized. The second test writes
 * typed values into the recognizer's secure preferences and compares them with what plain
 * SharedPreferences show under the same name.
 */
package com.microblink

import android.app.Application
import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.barcode.recognizer.internal.BarcodeManagerFactory
import com.microblink.internal.BarcodeDetectorFactory
import com.microblink.internal.BarcodeDetectorManager
import com.microblink.security.CryptoState
import com.microblink.security.CryptoStateManager
import com.microblink.security.LicenseStateManager
import com.microblink.security.LicenseType
import com.microblink.security.SecureStorageManager
import com.microblink.security.internal.CryptoStateFactory
import com.microblink.security.internal.LicenseStateFactory
import com.microblink.security.internal.SecureStorageFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * At the app's start Android creates the manifest's androidx.startup provider, whose entries run the
 * receipt SDK's initializers and WorkManager's; Robolectric leaves providers to the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkStartupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
    }

    @Test
    fun initializersSetUpTheSdkAtTheAppsStart() {
        assertTrue(CryptoStateManager.instance is CryptoStateFactory)
        assertTrue(LicenseStateManager.instance is LicenseStateFactory)
        assertTrue(SecureStorageManager.instance is SecureStorageFactory)
        assertTrue(BarcodeManager.instance is BarcodeManagerFactory)
        assertTrue(BarcodeDetectorManager.instance is BarcodeDetectorFactory)
        // WorkManager.getInstance throws when WorkManager was never initialized, so getting past
        // this line shows that the provider initialized it.
        WorkManager.getInstance(context)
        // Behind the licence check: no native licence library, so no key passes as a paid one.
        assertEquals(LicenseType.V1, LicenseStateManager.license().check("any key"))
        assertFalse(BlinkReceiptSdk.sdk().initialized)
    }

    @Test
    fun secureStorageKeepsTypedValuesEncrypted() {
        val preferences = SecureStorageManager.storage(CryptoState.RECOGNIZER_STORAGE).storage(context, "SecureTest")
        preferences.edit().putString("name", "corner grocer").putInt("count", 3).putBoolean("done", true).commit()
        assertEquals("corner grocer", preferences.getString("name", null))
        assertEquals(3, preferences.getInt("count", 0))
        assertTrue(preferences.getBoolean("done", false))
        // A value read as another type than it was written is missing.
        assertEquals(7L, preferences.getLong("count", 7L))
        val raw = context.getSharedPreferences("SecureTest", Context.MODE_PRIVATE).all
        // There are three raw entries for the three keys written, yet no raw key contains the
        // plain key name and no raw value contains the plain text.
        assertEquals(3, raw.size)
        assertFalse(raw.keys.any { it.contains("name") } || raw.values.any { it.toString().contains("grocer") })
        // Another state's key does not read it.
        assertEquals(null, SecureStorageManager.storage(CryptoState.DIGITAL_STORAGE).storage(context, "SecureTest").getString("name", null))
        // Overwriting count with an empty string changes its type, so getInt no longer reads 3
        // from it.
        preferences.edit().remove("name").putString("count", "").commit()
        assertFalse(preferences.contains("name"))
        assertNotEquals(3, preferences.getInt("count", 0))
        // String sets are not supported here: putStringSet fails instead of storing anything.
        assertTrue(runCatching { preferences.edit().putStringSet("set", setOf("a")) }.isFailure)
    }
}
