/*
 * Checks single recognizer rules one at a time. Initialize without a licence leaves the SDK
 * uninitialized, and a view then refuses to start. A fuel merchant that names another banner is
 * credited to that banner. A failed frame upload moves the frame to the retry directory. The
 * dispatcher keeps working on a queued frame after the one before reports done. Tests that set the
 * initialized flag clear it again in finally.
 */
package com.microblink

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.microblink.core.ScanResults
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.internal.FrameDescriptor
import com.microblink.internal.FrameUtils
import com.microblink.internal.merchant.DetectedMerchantHandler
import com.microblink.internal.merchant.resolvers.CsvMerchantResolver
import com.microblink.logcat.LogEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecognizerRulesTest {

    @Test
    fun withoutALicenceTheSdkStaysUninitializedAndNoScanStarts() {
        BlinkReceiptSdk.initialize(ApplicationProvider.getApplicationContext())
        assertFalse(BlinkReceiptSdk.initialized())
        val view = RecognizerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertThrows(SdkNotInitializedException::class.java) { view.initialize(ScanOptions.newBuilder().build()) }
    }

    @Test
    fun aMerchantSellingAnotherBannersFuelIsCreditedToThatBanner() {
        // The fuel merchant's last field names banner 102. The winner therefore takes Fuel Stop's
        // name and banner id, while keeping the fuel merchant's own name in
        // merchantMatchNameIfFuel.
        val manager = LegacyMerchantManager.getInstance().matches(mapOf(
            "Fuel Stop" to CsvMerchant(102, "Fuel Stop", "Gas Station", ""),
            "Corner Grocer Fuel" to CsvMerchant(103, "Corner Grocer Fuel", "Gas Station", "102")
        ))
        val vote = CsvMerchantResolver("Corner Grocer Fuel", manager).resolveMerchant()!!
        val winner = DetectedMerchantHandler().determineWinningMerchant(Receipt(), listOf(vote))!!
        assertEquals("Fuel Stop", winner.name)
        assertEquals(102, winner.bannerId)
        assertEquals("Corner Grocer Fuel", winner.merchantMatchNameIfFuel)
    }

    @Test
    fun aFrameTheServiceCannotTakeIsKeptForRetry() {
        // Nothing serves uploads on local port 9, so the upload request fails.
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, "http://127.0.0.1:9")
        // Uploads begin behind the licence check, whose licence leaves networking on.
        BlinkReceiptSdk.sdk().initialized = true
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            val descriptor = FrameDescriptor("captured", 20, 10, 50, false, true, false, "receipt-1")
            val frame = FrameUtils.internal(context, descriptor.fileName(FrameCharacteristics.newBuilder().build()),
                Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888))
            val tasks = FrameUploadRepository(context).upload(listOf(frame))!!
            // Polls for up to 10 seconds, idling the main looper so the tasks' completion
            // callbacks can run.
            val end = System.currentTimeMillis() + 10_000
            while (!tasks.all { it.isComplete } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // The failed upload removes the frame from its original place. Exactly one file is
            // left in the retry directory, and its name starts with receipt-1_captured, built from
            // the descriptor.
            assertFalse(tasks.single().result!!.successful())
            assertFalse(frame.exists())
            assertTrue(FrameUtils.retryDirectory(context).list()!!.single().startsWith("receipt-1_captured"))
        } finally {
            BlinkReceiptSdk.sdk().initialized = false
            System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        }
    }

    @Test
    fun aFrameDispatchedAsTheOneBeforeIsDoneIsStillBeingWorkedOn() {
        BlinkReceiptSdk.sdk().initialized = true
        val context = ApplicationProvider.getApplicationContext<Application>()
        val recognizer = Recognizer.getInstance(context).apply { initialize(ScanOptions.newBuilder().build()) }
        // The recognizer's thread holds the frames posted to it, so the test plays the first frame's end.
        val thread = shadowOf(ShadowLooper.getAllLoopers().first { it.thread.name == "RecognizerHandlerThread" })
        // Pausing the recognizer's thread keeps both frames queued, so the first frame's end is
        // signalled by hand through onProcessStateChanged.
        thread.pause()
        try {
            val dispatcher = RecognizerDispatcher(context, BlinkReceiptSdk.sdk(), DispatcherOptions(0), object : RecognizerCallback {
                override fun onRecognizerDone(results: ScanResults, media: Media) {}
                override fun onRecognizerException(throwable: Throwable) {}
                override fun onRecognizerResultsChanged(result: RecognizerResult) {}
            }, null, null, LogEvent.NONE) {}
            dispatcher.start()
            dispatcher.resume()
            fun frame() = CameraFrameResult(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), CameraOrientation.ORIENTATION_PORTRAIT)
            dispatcher.enqueue(frame(), frame())
            // After state 2 is reported for the first frame, the dispatcher must report state 1
            // and still be processing, because the second frame is already queued.
            dispatcher.onProcessStateChanged(2)
            assertEquals(1, dispatcher.state())
            assertTrue(dispatcher.processingFrame())
        } finally {
            // Cleanup runs even when an assertion fails, so the recognizer, the paused thread and
            // the initialized flag do not leak into other tests.
            recognizer.terminate()
            thread.unPause()
            BlinkReceiptSdk.sdk().initialized = false
        }
    }
}
