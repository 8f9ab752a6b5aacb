/*
 * Drives the image, PDF, promotions and access-token clients against a local SdkServer and checks
 * what they hand back: merged products and totals, failures and their messages, promotion order,
 * and the stored token across restarts. Each test starts the server and points ServiceGenerator at
 * it. Tear-down undoes the initialized flag, the licence factory and the origin, so no state
 * carries into the next test. licensed puts the SDK into a licensed state where a test needs one,
 * and printed and pdf turn text lines into the inputs the clients read.
 */
package com.microblink

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.microblink.core.AccessToken
import com.microblink.core.AccessTokenManager
import com.microblink.core.ScanResults
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.security.License
import com.microblink.security.LicenseInfo
import com.microblink.security.LicenseStateManager
import com.microblink.server.SdkServer
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicReference
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The receipt SDK's clients as a host calls them: pictures, a PDF, the promotions list and the
 * licence's access token. Recognition begins behind the licence check, in the state a passed
 * check leaves (the engine initialized, the licence's flags read).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptClientsTest {
    private lateinit var server: SdkServer
    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = SdkServer.start()
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, server.origin)
    }

    @After
    fun tearDown() {
        // Resetting these singletons returns the SDK to its unlicensed state. Without this, a
        // later test such as the unlicensed PDF one would inherit an earlier test's licence.
        BlinkReceiptSdk.sdk().initialized = false
        LicenseStateManager.instance = null
        System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        server.close()
    }

    /**
     * Puts the SDK in the state a passed licence check leaves, with a licence whose info reports
     * only the given direct-scan flag.
     */
    private fun licensed(directScan: Boolean) {
        BlinkReceiptSdk.sdk().initialized = true
        LicenseStateManager.instance = object : LicenseStateManager.Factory {
            override fun license() = object : License() {
                override fun info() = LicenseInfo(directScanEnabled = directScan)
            }
        }
    }

    @Test
    fun twoPicturesOfAReceiptAreReadAsOne() {
        licensed(directScan = true)
        val lines = LiveScanTest.RECEIPT.lines()
        val results = recognize(printed(lines.take(7)), printed(lines.drop(5)))

        assertEquals(listOf("MILK 2% GAL", "BREAD WHEAT", "EGGS DOZEN"), results.get().products().map { it.description().value() })
        assertEquals(listOf(3.49f, 2.99f, 4.19f), results.get().products().map { it.totalPrice().value() })
        assertEquals(11.52f, results.get().total().value(), 0.001f)
    }

    @Test
    fun aRecycledPictureIsLeftOutAndTheOthersAreRead() {
        licensed(directScan = true)
        // The recycled picture is passed first, so the test shows that a recycled bitmap is
        // skipped rather than ending the scan.
        val recycled = printed(listOf("1009 CAVIAR 99.00")).apply { recycle() }
        val done = AtomicReference<ScanResults>()
        ImageClient(context).recognize(ScanOptions.newBuilder().build(), callback(done, AtomicReference()), recycled, printed(LiveScanTest.RECEIPT.lines()))
        await { done.get() != null }

        assertEquals(listOf("MILK 2% GAL", "BREAD WHEAT", "EGGS DOZEN"), done.get().products().map { it.description().value() })
    }

    @Test
    fun theProductsOfAPromotionsGroupQualifyItTogether() {
        licensed(directScan = true)
        // The added line goes in at index 7 of the receipt's lines. With promotion validation on
        // for milk-bonus, products 0 and 3 are expected to form that promotion's single
        // qualification.
        val lines = LiveScanTest.RECEIPT.lines().toMutableList().apply { add(7, "1004 CHOC MILK 1.99") }
        val done = AtomicReference<ScanResults>()
        val options = ScanOptions.newBuilder().validatePromotions(true).promotionSlugs(listOf(Slug("milk-bonus"))).build()
        ImageClient(context).recognize(options, callback(done, AtomicReference()), printed(lines))
        await { done.get() != null }

        assertEquals(listOf(listOf(0, 3)), done.get().qualified().single().qualifications())
    }

    @Test
    fun picturesAreRefusedWhenTheLicenceDoesNotAllowThem() {
        // With direct scan off, the licence refuses pictures, and the refusal arrives through
        // onRecognizerException.
        licensed(directScan = false)
        val failure = AtomicReference<Throwable>()
        ImageClient(context).recognize(ScanOptions.newBuilder().build(), callback(AtomicReference(), failure), printed(listOf("TOTAL 1.00")))
        await { failure.get() != null }
        assertEquals("Your account is not authorized to use this feature", failure.get().message)
    }

    @Test
    fun aPdfReceiptIsReadByTheReceiptService() {
        // A PDF is read even with direct scan off.
        licensed(directScan = false)
        val results = await(PdfClient(context).recognize(pdf(LiveScanTest.RECEIPT.lines())))

        assertEquals(listOf("MILK 2% GAL", "BREAD WHEAT", "EGGS DOZEN"), results.products().map { it.description().value() })
        assertEquals(listOf(3.49f, 2.99f, 4.19f), results.products().map { it.totalPrice().value() })
        assertEquals(11.52f, results.total().value(), 0.001f)
        assertEquals(10.67f, results.subtotal().value(), 0.001f)
        assertEquals("CORNER GROCER", results.merchantMatchGuess().value())
        assertEquals("04/12/2024", results.receiptDate().value())
    }

    @Test
    fun aPdfIsNotReadWithoutALicence() {
        // Without licensed the SDK is uninitialized, so the task fails rather than throwing. A
        // file that does not exist, however, throws FileNotFoundException at the call itself.
        val task = PdfClient(context).recognize(pdf(listOf("TOTAL 1.00")))
        await { task.isComplete }
        assertEquals("Please initialize the SDK!", task.exception!!.message)
        assertThrows(FileNotFoundException::class.java) { PdfClient(context).recognize(File(context.cacheDir, "none.pdf")) }
    }

    @Test
    fun theUsersPromotionsComeTargetedFirst() {
        // Gives the app a client user id in its manifest metadata before initialize. The
        // promotions returned for that user are expected to list the targeted one first.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo.metaData =
            android.os.Bundle().apply { putString("com.microblink.ClientUserId", "member-7") }
        BlinkReceiptSdk.initialize(context)

        val promotions = await(PromotionsClient(context).promotions())
        assertEquals(listOf("milk-bonus" to true, "big-basket" to false), promotions.map { it.slug() to it.targeted() })

        // Once the server is closed, promotions completes with an empty list instead of failing.
        server.close()
        assertEquals(emptyList<PromotionInfo>(), await(PromotionsClient(context).promotions()))
    }

    @Test
    fun theAccessTokenOutlivesTheProcessUntilCleared() {
        AccessTokenManager.getInstance(context).currentAccessToken(AccessToken("api-token-1"))
        // Dropping the singleton stands for a new process, so the token must come back from
        // storage.
        AccessTokenManager.instance = null
        val restarted = AccessTokenManager.getInstance(context)
        assertTrue(restarted.loadAccessToken())
        assertEquals("api-token-1", restarted.currentAccessToken().token())

        // Clearing the token with the second argument true also removes the stored copy, so a
        // fresh manager finds nothing to load.
        restarted.setAccessToken(null, true)
        AccessTokenManager.instance = null
        assertFalse(AccessTokenManager.getInstance(context).loadAccessToken())
    }

    @Test
    fun anUnreadableStoredTokenIsNotLoaded() {
        // Stores a value that holds only an expiry field and no token, under the key the manager
        // reads. Loading must reject it and leave no current token.
        context.getSharedPreferences("com.microblink.access.token.LICENSE_ACCESS_TOKEN", 0).edit()
            .putString("com.microblink.access.token.LICENSE_ACCESS_TOKEN", "{\"expires\":1}").commit()
        AccessTokenManager.instance = null
        val manager = AccessTokenManager.getInstance(context)
        assertFalse(manager.loadAccessToken())
        assertNull(manager.currentAccessToken())
    }

    private fun recognize(vararg bitmaps: Bitmap): AtomicReference<ScanResults> {
        val done = AtomicReference<ScanResults>()
        val failure = AtomicReference<Throwable>()
        ImageClient(context).recognize(ScanOptions.newBuilder().build(), callback(done, failure), *bitmaps)
        // Waits for either callback, then turns a failure into an AssertionError carrying the
        // cause, so a failed scan fails the test with its reason.
        await { done.get() != null || failure.get() != null }
        failure.get()?.let { throw AssertionError(it) }
        return done
    }

    private fun callback(done: AtomicReference<ScanResults>, failure: AtomicReference<Throwable>) = object : RecognizerCallback {
        override fun onRecognizerDone(results: ScanResults, media: Media) = done.set(results)
        override fun onRecognizerException(throwable: Throwable) = failure.set(throwable)
        override fun onRecognizerResultsChanged(result: RecognizerResult) {}
    }

    /** A picture of printed lines as the engine reads them: STX, the line's bytes, ETX, one byte a pixel. */
    private fun printed(lines: List<String>): Bitmap {
        val width = 400
        // Each line takes a row every 4 pixels starting at y = 2, plus a margin, so 3 lines give a
        // 16-pixel-high bitmap with rows at 2, 6 and 10. Starting at x = 20, a line can hold up to
        // 378 bytes before its markers run past the 400-pixel width.
        val bitmap = Bitmap.createBitmap(width, lines.size * 4 + 4, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(235, 235, 235))
        lines.forEachIndexed { row, line ->
            val bytes = byteArrayOf(2) + line.toByteArray() + byteArrayOf(3)
            // Masking with 0xff turns each byte into a value from 0 to 255 so it can serve as a
            // grey level; a negative byte would otherwise give an out-of-range channel.
            bytes.forEachIndexed { x, b -> (b.toInt() and 0xff).let { bitmap.setPixel(20 + x, 2 + row * 4, Color.rgb(it, it, it)) } }
        }
        return bitmap
    }

    /**
     * Writes the lines as text on a one-page PDF, overwriting receipt.pdf in the cache directory
     * on each call.
     */
    private fun pdf(lines: List<String>): File = File(context.cacheDir, "receipt.pdf").also { file ->
        PDDocument().use { document ->
            val page = PDPage()
            document.addPage(page)
            PDPageContentStream(document, page).use { text ->
                text.beginText()
                text.setFont(PDType1Font.HELVETICA, 11f)
                text.setLeading(14f)
                // Text starts 50 points from the left and 720 from the bottom, and each newLine
                // steps down by the 14-point leading.
                text.newLineAtOffset(50f, 720f)
                lines.forEach { text.showText(it); text.newLine() }
                text.endText()
            }
            document.save(file)
        }
    }

    private fun <T> await(task: Task<T>): T {
        // Waits for completion, then rethrows the task's failure as an AssertionError before
        // reading result, which would otherwise throw on a failed task.
        await { task.isComplete }
        task.exception?.let { throw AssertionError(it) }
        return task.result
    }
}
