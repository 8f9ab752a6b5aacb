/*
 * Renders codes with ZXing into bitmaps and reads them back in two ways: through BarcodeManager's
 * client, whose job is awaited in a coroutine, or through BlinkReceiptSdk.recognizeBarcodes on a
 * worker thread. Each test checks the decoded text and type, and one checks that a rotation off
 * the right angles fails the job.
 */
package com.microblink.barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.microblink.BlinkReceiptSdk
import com.microblink.barcode.recognizer.Barcode
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.barcode.recognizer.BarcodeType
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The barcode path checks no licence; a caller asks BarcodeManager for its client and hands it bitmaps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BarcodeScanTest {
    private fun code(text: String, format: BarcodeFormat): Bitmap {
        val matrix = MultiFormatWriter().encode(text, format, 300, 300)
        // The pixel array is row-major: index it maps to x = it % width and y = it / width, black
        // where the matrix bit is set and white elsewhere.
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun aPrintedCodeComesBackAsItsTextAndType() = runBlocking {
        // Rotation 0 goes with the bitmap, and the results carry no exception and one barcode
        // typed as a URL.
        val results = BarcodeManager.client().recognize(code("https://example.com/receipt/42", BarcodeFormat.QR_CODE), 0).await()

        assertNull(results.exception)
        assertEquals(listOf(Barcode("https://example.com/receipt/42", BarcodeType.Url)), results.barcodes)
    }

    @Test
    fun aCameraScansBarcodeComesBackFromTheEngine() {
        // The camera flow asks the engine off the main thread, as TakePictureInterceptor does.
        val results = Executors.newSingleThreadExecutor().submit<BarcodeResults> {
            BlinkReceiptSdk.sdk().recognizeBarcodes(code("4006381333931", BarcodeFormat.EAN_13), 0)
        }.get()

        assertEquals(listOf(Barcode("4006381333931", BarcodeType.Product)), results.barcodes)
    }

    @Test
    fun aRotationOffTheRightAnglesFailsTheJob() = runBlocking {
        // 45 degrees is not a multiple of 90, and awaiting this job throws IllegalStateException.
        val job = BarcodeManager.client().recognize(code("4006381333931", BarcodeFormat.EAN_13), 45)

        assertTrue(runCatching { job.await() }.exceptionOrNull() is IllegalStateException)
    }
}
