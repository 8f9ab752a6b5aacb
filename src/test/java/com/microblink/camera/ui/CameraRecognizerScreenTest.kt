/*
 * Launches the SDK's camera screen from a host activity through CameraRecognizerContract, with a
 * local SdkServer behind the service origin. It checks the result the screen hands back for a
 * finished scan, a missing licence, an exit and a refused camera. Results go through handBack,
 * which parcels the result intent and feeds it to the host's launcher. await advances the main
 * looper in steps until a condition holds or 20 real seconds pass.
 */
package com.microblink.camera.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.chip.Chip
import com.microblink.BlinkReceiptSdk
import com.microblink.DynamicViewPort
import com.microblink.ScanOptions
import com.microblink.camera.ui.internal.ScanCharacteristicItem
import com.microblink.camera.view.BaseCameraView
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.server.SdkServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The SDK's own camera screen, launched by a host through CameraRecognizerContract. A plain
 * Application keeps the app's own start out, as in LiveScanTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraRecognizerScreenTest {
    /**
     * The host's launcher stores whatever result the contract parses, so tests read host.results
     * after handBack.
     */
    class Host : ComponentActivity() {
        var results: CameraRecognizerResults? = null
        val launcher = registerForActivityResult(CameraRecognizerContract()) { results = it }
    }

    private lateinit var server: SdkServer
    private lateinit var host: Host
    private lateinit var launched: Intent

    @Before
    fun setUp() {
        server = SdkServer.start()
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, server.origin)
        // Camera permission is granted by default; the refusal test revokes it.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @After
    fun tearDown() {
        BlinkReceiptSdk.sdk().initialized = false
        System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        server.close()
    }

    @Test
    fun receiptPhotographedConfirmedAndFinishedIsHandedBack() {
        // The test begins behind the licence check: the engine is in the state a passed check leaves.
        BlinkReceiptSdk.sdk().initialized = true
        // Points the camera view at the text of RECEIPT below, so captured frames show that
        // receipt.
        BaseCameraView.pointAt(RECEIPT)
        val screen = launch().get()

        // The scan follows the screen's order: capture, then confirm, then finish. Each button is
        // awaited until it is shown, and enabled where that matters, before it is clicked.
        await { screen.button(R.id.capture_button).isShown && screen.button(R.id.capture_button).isEnabled }
        screen.button(R.id.capture_button).performClick()
        await { screen.button(R.id.confirm_button).isShown }
        // The photo's fields read so far show as chips, each marked found.
        val chips = screen.findViewById<ViewGroup>(R.id.found_receipt_property_container)
        // Waits until three chips are marked found, then expects them as Total, Date and Merchant,
        // in that order.
        await { chips.children.map { it.tag as ScanCharacteristicItem }.filter { it.isFound }.count() == 3 }
        assertEquals(listOf("Total", "Date", "Merchant"), chips.children.map { (it as Chip).text.toString() }.toList())
        screen.button(R.id.confirm_button).performClick()
        await { screen.button(R.id.finish_scan_button).isShown && screen.button(R.id.finish_scan_button).isEnabled }
        screen.button(R.id.finish_scan_button).performClick()
        await { screen.isFinishing }

        val results = handBack(screen) as CameraRecognizerResults.Success
        assertEquals(listOf("COFFEE BEANS", "OAT MILK"), results.results.products().map { it.description().value() })
        // 14.02 is the receipt's total: 8.99 plus 4.19 makes the 13.18 subtotal, and adding 0.84
        // tax gives 14.02.
        assertEquals(14.02f, results.results.total().value(), 0.001f)
        assertEquals("Corner Grocer", results.results.merchantName().value())
    }

    @Test
    fun withoutTheLicenceTheScreenReportsTheSdkNotInitialized() {
        // Without the initialized flag, the screen finishes at once and hands back an Exception
        // whose message is the sdk_not_initialized_error string.
        val screen = launch().get()

        assertTrue(screen.isFinishing)
        val results = handBack(screen) as CameraRecognizerResults.Exception
        assertEquals(screen.getString(R.string.sdk_not_initialized_error), results.exception.message)
    }

    @Test
    fun exitCancelsTheScan() {
        BlinkReceiptSdk.sdk().initialized = true
        val screen = launch().get()

        await { screen.button(R.id.exit_button).isShown }
        screen.button(R.id.exit_button).performClick()
        await { screen.isFinishing }

        assertEquals(CameraRecognizerResults.Cancelled, handBack(screen))
    }

    @Test
    fun cameraRefusedLeavesOnlyTheWayOut() {
        BlinkReceiptSdk.sdk().initialized = true
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).denyPermissions(Manifest.permission.CAMERA)
        // With cameraPermission set and the permission denied, the screen requests the camera
        // itself. After the denial, only the exit button shows and the screen stays open.
        val screen = launch(CameraCharacteristics.Builder().cameraPermission(true).build()).get()

        // The screen asks for the camera itself; the user refuses.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        await { screen.button(R.id.exit_button).isShown }

        assertFalse(screen.button(R.id.capture_button).isShown)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aViewPortBuiltInCodeTakesItsWindow() {
        val port = DynamicViewPort(host)
        // The second argument sets the top band's weight, so 0.2 shows up as the layout weight of
        // view_port_top.
        port.setViewPort(0.1f, 0.2f, 0.8f, 0.6f)
        val top = port.findViewById<View>(com.microblink.library.R.id.view_port_top)
        assertEquals(0.2f, (top.layoutParams as LinearLayout.LayoutParams).weight)
    }

    private fun launch(characteristics: CameraCharacteristics = CameraCharacteristics.Builder().build()): ActivityController<CameraRecognizerActivity> {
        // Launches through the host's launcher and takes the intent Robolectric recorded as
        // started. It then builds the camera screen from that same intent, which handBack later
        // matches.
        host.launcher.launch(CameraRecognizerOptions.Builder().options(ScanOptions.newBuilder().build()).characteristics(characteristics).build())
        launched = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(CameraRecognizerActivity::class.java, launched).setup()
    }

    /** Android writes the result intent to a Parcel on its way to the caller. */
    private fun handBack(screen: Activity): CameraRecognizerResults? {
        val parcel = Parcel.obtain()
        shadowOf(screen).resultIntent.writeToParcel(parcel, 0)
        // Rewinding to position 0 lets createFromParcel read from the start. The round trip checks
        // that the results survive being written to a Parcel.
        parcel.setDataPosition(0)
        shadowOf(host).receiveResult(launched, shadowOf(screen).resultCode, Intent.CREATOR.createFromParcel(parcel))
        parcel.recycle()
        return host.results
    }

    private fun Activity.button(id: Int): View = findViewById(id)

    private fun await(condition: () -> Boolean) {
        // Each pass moves the looper clock forward 100 ms and sleeps 20 ms of real time. It fails
        // with "timed out" once 20 real seconds have passed.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // The screen's animations run on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    companion object {
        /**
         * The receipt the camera view is pointed at; its products, total and merchant are what the
         * finished-scan test expects back.
         */
        const val RECEIPT = """CORNER GROCER
123 MAIN ST
(217) 555-0134
04/12/2024 10:32
2001 COFFEE BEANS 8.99
2002 OAT MILK 4.19
SUBTOTAL 13.18
TAX 0.84
TOTAL 14.02
VISA **** 1234 14.02"""
    }
}
