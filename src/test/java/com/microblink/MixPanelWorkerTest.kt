/*
 * Stores one analytics event through WorkerStoreImpl, then has WorkManager run MixPanelWorker
 * twice: once with the key the store returned and once with a key that was never stored. setUp
 * points the origin property at the local server and starts the androidx.startup provider, which
 * is what initializes WorkManager here. The first request must succeed and leave exactly one event
 * on the server with the stored name and properties, and the second must fail.
 */
package com.microblink

import android.app.Application
import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.JsonParser
import com.microblink.core.internal.MixPanelStorage
import com.microblink.core.internal.MixPanelWorker
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.core.model.MixPanelEvent
import com.microblink.server.SdkServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An analytics event kept in the SDK's encrypted "MixPanelStore" is sent to MixPanel by the
 * MixPanelWorker that WorkManager runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MixPanelWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: SdkServer

    @Before
    fun setUp() {
        server = SdkServer.start()
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, server.origin)
        // WorkManager runs work only in the process named after the package.
        context.applicationInfo.processName = context.packageName
        // The provider runs after the process name is set, so WorkManager sees this as the main
        // process when its initializer runs.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
    }

    @After
    fun tearDown() {
        System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        server.close()
    }

    @Test
    fun aStoredEventIsDeliveredByWorkManager() {
        val key = runBlocking {
            WorkerStoreImpl(context, MixPanelStorage(), "MixPanelStore")
                .store(MixPanelEvent("scan_started", mapOf("blink_receipt_id" to "receipt-9")))
        }!!
        // The raw SharedPreferences content holds no plain copy of the stored property value.
        assertFalse(context.getSharedPreferences("MixPanelStore", Context.MODE_PRIVATE).all.toString().contains("receipt-9"))

        val work = WorkManager.getInstance(context)
        val sent = OneTimeWorkRequestBuilder<MixPanelWorker>().setInputData(workDataOf("MixPanelEvent" to key)).build()
        val missing = OneTimeWorkRequestBuilder<MixPanelWorker>().setInputData(workDataOf("MixPanelEvent" to "no-such-key")).build()
        // Both requests go in one enqueue; the key in each request's input data is the only link
        // between the worker and the stored event.
        work.enqueue(listOf(sent, missing))

        await { work.getWorkInfoById(sent.id).get()?.state == WorkInfo.State.SUCCEEDED }
        // single() requires that exactly one event has reached the server once the good request
        // has succeeded.
        val event = JsonParser.parseString(server.events().single()).asJsonObject
        assertEquals("scan_started", event["event"].asString)
        assertEquals("receipt-9", event["properties"].asJsonObject["blink_receipt_id"].asString)
        await { work.getWorkInfoById(missing.id).get()?.state == WorkInfo.State.FAILED }
    }
}
