/*
 * Robolectric test of the background log upload. setUp points the SDK at a local SdkServer. It
 * also makes the process, network and androidx startup look like a running app, so WorkManager
 * will run its work. The test then fires one recognizer call and waits for the server to receive
 * its log and for the local store to empty. tearDown restores the origin property and stops the
 * server.
 */
package com.microblink

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.internal.services.linux.BitmapByteFrame
import com.microblink.internal.services.linux.LinuxService
import com.microblink.internal.services.linux.MetaData
import com.microblink.server.SdkServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Each call to the recognizer service leaves a log that WorkManager uploads to the licensing
 * service in the background and then drops from the SDK's store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinuxLogWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: SdkServer

    @Before
    fun setUp() {
        server = SdkServer.start()
        // The log's arrival is checked on this server, so its origin must be set before any SDK
        // request.
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, server.origin)
        // Android names the app's process after its package when the manifest names none, and
        // WorkManager runs work only in that process.
        context.applicationInfo.processName = context.packageName
        // The device's network is up and validated, as WorkManager's CONNECTED constraint asks.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        // Capabilities are keyed by connectivity.activeNetwork, so the active network info has to
        // be set first.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Runs the androidx startup initializers as app start would, which is how WorkManager gets
        // initialized here. The authority is the one androidx startup registers for the package.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
    }

    @After
    fun tearDown() {
        System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        server.close()
    }

    @Test
    fun aRecognizerCallsLogIsUploadedByWorkManagerAndThenDropped() {
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        // The test later checks that the log carries "receipt-7" as blink_receipt_id and 2 as
        // frame_idx, both taken from this MetaData.
        LinuxService().execute(BitmapByteFrame(bitmap, 95), MetaData("receipt-7", 2, 12, "US", context.packageName, "1.0"))

        // WorkManager runs the upload asynchronously, so the test polls instead of asserting right
        // away. Each logged field comes back as a list of strings, hence the listOf comparisons.
        await { server.logs().isNotEmpty() }
        val log = server.logs().single()
        assertEquals(listOf("/api/debugs/linux_scan_logs"), log["path"])
        assertEquals(listOf("receipt-7"), log["log[0]blink_receipt_id"])
        assertEquals(listOf("2"), log["log[0]frame_idx"])
        assertEquals(listOf("422"), log["log[0]status_code"])
        // The stored entry is dropped after the upload, so a second wait is needed before the
        // store reads empty.
        await { context.getSharedPreferences("RecognizerWorkStore", Context.MODE_PRIVATE).all.isEmpty() }
    }
}
