/*
 * Three rules, one test each: without a licence the SDK stays uninitialized and RecognizerView
 * refuses to initialize; a fuel merchant that names another entry's id is credited to that entry;
 * and a frame whose upload fails is moved to the retry directory. The upload test changes
 * process-wide state, the origin property and the initialized flag, and restores both in a finally
 * block so later tests do not inherit them.
 */
package com.microblink

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.internal.FrameDescriptor
import com.microblink.internal.FrameUtils
import com.microblink.internal.merchant.DetectedMerchantHandler
import com.microblink.internal.merchant.resolvers.CsvMerchantResolver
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
        // The fuel entry's last field holds the other entry's id 102, which links it to that
        // banner.
        val manager = LegacyMerchantManager.getInstance().matches(mapOf(
            "Fuel Stop" to CsvMerchant(102, "Fuel Stop", "Gas Station", ""),
            "Corner Grocer Fuel" to CsvMerchant(103, "Corner Grocer Fuel", "Gas Station", "102")
        ))
        val vote = CsvMerchantResolver("Corner Grocer Fuel", manager).resolveMerchant()!!
        // The winner takes the banner's name and id, while merchantMatchNameIfFuel keeps the name
        // the resolver matched.
        val winner = DetectedMerchantHandler().determineWinningMerchant(Receipt(), listOf(vote))!!
        assertEquals("Fuel Stop", winner.name)
        assertEquals(102, winner.bannerId)
        assertEquals("Corner Grocer Fuel", winner.merchantMatchNameIfFuel)
    }

    @Test
    fun aFrameTheServiceCannotTakeIsKeptForRetry() {
        // An origin on the loopback address at port 9, which the upload is expected to fail
        // against.
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, "http://127.0.0.1:9")
        // Uploads begin behind the licence check, whose licence leaves networking on.
        BlinkReceiptSdk.sdk().initialized = true
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            val descriptor = FrameDescriptor("captured", 20, 10, 50, false, true, false, "receipt-1")
            val frame = FrameUtils.internal(context, descriptor.fileName(FrameCharacteristics.newBuilder().build()),
                Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888))
            // The loop idles the main looper every 20 ms for up to 10 seconds, so work posted
            // there can run until every task is complete.
            val tasks = FrameUploadRepository(context).upload(listOf(frame))!!
            val end = System.currentTimeMillis() + 10_000
            while (!tasks.all { it.isComplete } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertFalse(tasks.single().result!!.successful())
            // After the failed upload the original frame file is gone, and the retry directory
            // holds one file whose name begins with the descriptor's receipt id and name.
            assertFalse(frame.exists())
            assertTrue(FrameUtils.retryDirectory(context).list()!!.single().startsWith("receipt-1_captured"))
        } finally {
            BlinkReceiptSdk.sdk().initialized = false
            System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        }
    }
}
