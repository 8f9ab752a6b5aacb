/*
 * Robolectric tests that point the SDK at a local SdkServer and swap in a licence with chosen
 * flags. setUp starts the server, routes the SDK to its origin and grants INTERNET. Each test
 * installs a licence, fires a request and checks both the reply and what the server recorded.
 * tearDown clears the licence factory and stops the server. There is one test per rule: networking
 * off, PII off and permission denied.
 */
package com.microblink

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.internal.LinuxMessage
import com.microblink.internal.LogServiceImpl
import com.microblink.security.License
import com.microblink.security.LicenseInfo
import com.microblink.security.LicenseStateManager
import com.microblink.server.SdkServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every request of the receipt SDK passes the licensing interceptor, which applies the licence's
 * network flags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicensingInterceptorTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: SdkServer
    /**
     * The first argument is the id that the PII test later finds on the server as
     * log[0]blink_receipt_id.
     */
    private val message = LinuxMessage("receipt-9", "{}", "{}", 200, 12L, 0, 100L)

    /** A save-data and PII path of the receipt service, as the SDK's frame upload posts to it. */
    private interface ReceiptImages {
        @FormUrlEncoded
        @POST("api/receipt_images")
        fun upload(@Field("blink_receipt_id") id: String): Call<String>
    }

    @Before
    fun setUp() {
        server = SdkServer.start()
        // The assertions read what the server received, so the SDK's requests must go to
        // server.origin, which this property carries.
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, server.origin)
        BlinkReceiptCoreSdk.initialize(app)
        // Granted here so the permission test can deny it and be the only test without it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
    }

    @After
    fun tearDown() {
        // Resets the global factory so one test's licence does not carry into the next.
        LicenseStateManager.instance = null
        System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        server.close()
    }

    /**
     * Installs a factory whose License reports exactly the given flags.
     */
    private fun licence(info: LicenseInfo) {
        LicenseStateManager.instance = object : LicenseStateManager.Factory {
            override fun license(): License = object : License() {
                override fun info(): LicenseInfo = info
            }
        }
    }

    @Test
    fun aLicenceWithNetworkingDisabledKeepsTheSdksRequestsOffTheNetwork() {
        licence(LicenseInfo(disableAllNetworking = true))
        // A null result and an empty log list together show the request never reached the server.
        assertNull(runBlocking { LogServiceImpl().linux(message) })
        assertTrue(server.logs().isEmpty())
    }

    @Test
    fun aLicenceWithPiiDisabledRefusesOnlyPiiPaths() {
        licence(LicenseInfo(disablePII = true, disableAllNetworking = false))
        // execute runs the call synchronously on the test thread, so the response is ready for the
        // assertions below.
        val response = ServiceGenerator.getInstance().createService(ReceiptImages::class.java).upload("receipt-9").execute()
        assertEquals(400, response.code())
        assertTrue(response.errorBody()!!.string().contains("PII disabled for"))
        // The server stored no image for receipt-9, so the refused upload left no data there.
        assertTrue(server.images("receipt-9").isEmpty())

        // The log call under the same licence still succeeds, showing the refusal is limited to
        // the PII path.
        assertEquals("""{"success":true}""", runBlocking { LogServiceImpl().linux(message) })
        assertEquals(listOf("receipt-9"), server.logs().single()["log[0]blink_receipt_id"])
    }

    @Test
    fun withoutTheInternetPermissionEveryRequestIsRefused() {
        // Default flags, so the denied permission is the only reason for the refusal.
        licence(LicenseInfo())
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET)
        assertNull(runBlocking { LogServiceImpl().linux(message) })
        assertTrue(server.logs().isEmpty())
    }
}
