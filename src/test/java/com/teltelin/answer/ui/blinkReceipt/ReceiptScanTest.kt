/*
 * Drives receipt scanning from end to end under Robolectric. Each test starts a BackendServer and
 * the receipt SDK's SdkServer. A system property routes the SDK's services and the API origin
 * preference routes the app. The SDK is marked initialised and the camera permission is granted.
 * Tests set what the camera sees with BaseCameraView.pointAt, step through the tour and
 * CameraActivity by clicking views and idling the main looper, then check the activity's result
 * code and what the backend recorded. tearDown undoes the global SDK flag and the property so they
 * don't carry into later tests.
 */
package com.teltelin.answer.ui.blinkReceipt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.microblink.BlinkReceiptSdk
import com.microblink.RecognizerView
import com.microblink.await
import com.microblink.camera.view.BaseCameraView
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.server.SdkServer
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import com.teltelin.answer.ui.blinkReceipt.tour.ScannerTourActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AuthViewModel
import unnamed.LoginViewModel
import unnamed.MissionSurveysViewModel
import unnamed.PhoneVerifyViewModel
import unnamed.PinVerifyViewModel
import unnamed.PreferenceStore

/**
 * Job J15/J16, scanning a receipt from the survey list, against the backend and receipt SDK stand-ins.
 * The tests begin behind the SDK's licence check, as the SDK's own tests do.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiptScanTest {
    private lateinit var backend: BackendServer
    private lateinit var sdkServer: SdkServer
    /**
     * These are getters, so each use reads the application and Koin context of the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        backend = BackendServer().start()
        sdkServer = SdkServer.start()
        // Points the SDK's service origin at the local SdkServer.
        System.setProperty(ServiceGenerator.ORIGIN_PROPERTY, sdkServer.origin)
        koin.get<PreferenceStore>().putString("API_ORIGIN_URL", backend.origin)
        // initialized is a flag on the SDK singleton, shared by all tests in the process, so
        // tearDown sets it back.
        BlinkReceiptSdk.sdk().initialized = true
        // Granted by default. The failure test denies it explicitly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Undoes setUp's global changes before the servers are shut down.
        BlinkReceiptSdk.sdk().initialized = false
        System.clearProperty(ServiceGenerator.ORIGIN_PROPERTY)
        sdkServer.close()
        backend.stop()
    }

    @Test
    fun aReceiptOfTwoProductsIsScannedSubmittedWithItsPicturesAndTheListOpensItsSurvey() {
        // Set before the screen opens, so every picture taken in this test shows RECEIPT.
        BaseCameraView.pointAt(RECEIPT)
        val home = surveyList()
        // The row is found by the tag that receiptRow builds.
        home.window.decorView.findViewWithTag<View>(receiptRow()).performClick()
        val tourIntent = shadowOf(app).nextStartedActivity
        // The calling activity is set to home so the tour's result can be handed back to it.
        val tour = Robolectric.buildActivity(ScannerTourActivity::class.java, tourIntent)
            .also { shadowOf(it.get()).setCallingActivity(home.componentName) }.setup().get()
        // Three clicks on next, each followed by 600 ms of looper time so the page change
        // completes. The tour should be finishing after the third.
        repeat(3) {
            click(tour, R.id.next_btn)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        assertTrue(tour.isFinishing)
        // Hands the tour's result to home, which is expected to start the camera; camera() asserts
        // that.
        shadowOf(home).receiveResult(tourIntent, shadowOf(tour).resultCode, shadowOf(tour).resultIntent)
        val (cameraIntent, camera) = camera()
        // The torch click is checked through the label it sets.
        click(camera, R.id.torch)
        assertEquals(app.getString(R.string.state_off), camera.findViewById<TextView>(R.id.tvTorchState).text)
        takePage(camera)
        click(camera, R.id.add_photo)
        // After one page is added, the counter reads 1.
        assertEquals("1", camera.findViewById<TextView>(R.id.num).text)
        // The second page is still held for review when scanning is finished: it is sent too
        takePage(camera)
        // Both the added page and the page held for review are submitted.
        click(camera, R.id.finish_scan)
        await { camera.isFinishing }
        // 103 is the code this test expects after a successful submission. The other tests expect
        // 104 when no products are found, 101 when the camera permission is denied and 102 when
        // the backend cannot be reached.
        assertEquals(103, shadowOf(camera).resultCode)

        // single() fails if the backend recorded no receipt or more than one.
        val receipt = backend.receipts.values.single()
        // The expected names are RECEIPT's two item lines without their leading number and
        // trailing price, for example "1001 MILK 2% GAL 3.49" gives "MILK 2% GAL".
        assertEquals(listOf("MILK 2% GAL", "BREAD WHEAT"), receipt.products)
        assertEquals("9003", receipt.projectId)
        // The pictures reach the backend after the camera has finished, so the test waits for
        // both.
        await { receipt.images.size == 2 }
        // Passing 103 back to home should start the survey web page for project 9003.
        shadowOf(home).receiveResult(cameraIntent, 103, shadowOf(camera).resultIntent)
        val survey = shadowOf(app).nextStartedActivity
        assertEquals(SurveysWebViewActivity::class.java.name, survey.component!!.className)
        assertEquals("${backend.origin}/survey/9003", survey.getStringExtra("url"))
    }

    @Test
    fun aScanWithNoProductsEndsWithTheNoProductsResultAndTheListSaysSo() {
        // With the tour marked completed, the row click goes straight to the camera; camera()
        // checks that the started screen is CameraActivity.
        koin.get<MissionSurveysViewModel>().setTourCompleted(true)
        // This text has no item lines, so the scan finds no products.
        BaseCameraView.pointAt("THANK YOU FOR SHOPPING")
        val home = surveyList()
        home.window.decorView.findViewWithTag<View>(receiptRow()).performClick()
        val (cameraIntent, camera) = camera()
        takePage(camera)
        click(camera, R.id.finish_scan)
        await { camera.isFinishing }

        assertEquals(104, shadowOf(camera).resultCode)
        // Nothing is sent to the backend for a scan without products.
        assertTrue(backend.receipts.isEmpty())
        shadowOf(home).receiveResult(cameraIntent, 104, shadowOf(camera).resultIntent)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("* No products were found on this receipt."))
    }

    @Test
    fun anUndonePageGoesBackToTheLiveCameraAndIsNotSent() {
        // Only logs in. The camera is started directly with cameraIntent, without the survey list.
        logIn()
        BaseCameraView.pointAt(RECEIPT)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, cameraIntent()).setup().get()
        takePage(camera)
        click(camera, R.id.add_photo)
        takePage(camera)
        // The counter includes the page held for review: one added page plus one held page reads
        // 2. retake drops the held page and returns to the live camera.
        assertEquals("2", camera.findViewById<TextView>(R.id.num).text)
        click(camera, R.id.retake)
        assertEquals("1", camera.findViewById<TextView>(R.id.num).text)
        assertTrue(camera.findViewById<View>(R.id.capture_photo).isShown)
        assertEquals(BaseCameraView.CameraViewState.RESUMED, camera.findViewById<RecognizerView>(R.id.recognizer).cameraViewState)

        click(camera, R.id.finish_scan)
        // Waits for the first picture, then gives a further second of looper time so a second
        // upload would have time to arrive before the count is checked.
        await { backend.receipts.values.singleOrNull()?.images?.isNotEmpty() == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, backend.receipts.values.single().images.size)
    }

    @Test
    fun noMorePagesThanTheMaximumAreTaken() {
        BaseCameraView.pointAt(RECEIPT)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, cameraIntent()).setup().get()
        // Each round takes a page and adds it, so maxPhotos pages are added.
        repeat(camera.maxPhotos) {
            takePage(camera)
            click(camera, R.id.add_photo)
        }
        await { camera.findViewById<View>(R.id.capture_photo).isShown }
        // A capture past the maximum shows a dialog and adds nothing. The counter and
        // capturedResults both stay at 20.
        click(camera, R.id.capture_photo)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("You can take up to 20 photos of one receipt."))
        assertEquals("20", camera.findViewById<TextView>(R.id.num).text)
        assertEquals(20, camera.capturedResults.size)
    }

    @Test
    fun failuresEndTheScanWithTheirResultCodeAndMessage() {
        // With the permission denied, setup alone ends the activity with 101 and the rationale
        // text in the "error_msg" extra.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val denied = Robolectric.buildActivity(CameraActivity::class.java, cameraIntent()).setup().get()
        assertEquals(101, shadowOf(denied).resultCode)
        assertEquals(app.getString(R.string.permissions_rationale), shadowOf(denied).resultIntent.getStringExtra("error_msg"))

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With the backend stopped, the submission fails and the activity ends with 102 and
        // internal_server_error.
        backend.stop()
        BaseCameraView.pointAt(RECEIPT)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, cameraIntent()).setup().get()
        takePage(camera)
        click(camera, R.id.finish_scan)
        await { camera.isFinishing }
        assertEquals(102, shadowOf(camera).resultCode)
        assertEquals(app.getString(R.string.internal_server_error), shadowOf(camera).resultIntent.getStringExtra("error_msg"))
    }

    /**
     * Waits for data to be non-null rather than for a status. surveyList relies on this e-mail
     * when it asks the backend for the PIN.
     */
    private fun logIn() {
        val auth = koin.get<AuthViewModel>()
        auth.signup(SignupRequest().apply { email = "ann@example.com"; password = "secret42" })
        await { auth.signupResult().value?.data != null }
        val login = koin.get<LoginViewModel>()
        login.login(LoginRequest().apply { emailAddress = "ann@example.com"; pswd = "secret42" })
        await { login.loginResult.value?.data != null }
    }

    /** A signed-up member with a verified phone, on the survey list with its receipt survey shown. */
    private fun surveyList(): HomeActivity {
        logIn()
        val phone = koin.get<PhoneVerifyViewModel>()
        phone.verifyPhone(VerifyPhoneRequest().apply { this.phone = "2025550123" })
        await { phone.verifyPhoneResult().value?.data != null }
        val pin = koin.get<PinVerifyViewModel>()
        // The PIN is read from the backend's record for this e-mail. The !! fails the test if no
        // PIN was issued.
        pin.verifyPin(VerifyPinRequest().apply { this.pin = backend.pinFor("ann@example.com")!! })
        await { pin.verifyPinResult().value?.data != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        await { home.window.decorView.findViewWithTag<View>(receiptRow()) != null }
        // Empties the queue of started activities, so the next nextStartedActivity read in a test
        // gives the screen the row click starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        return home
    }

    /**
     * The tag is the project id, two bars and the survey URL, for example "9003||" followed by the
     * server origin and "/survey/9003".
     */
    private fun receiptRow() = "9003||${backend.origin}/survey/9003"

    /** The camera screen that the survey list started, and the intent it started it with. */
    private fun camera(): Pair<Intent, CameraActivity> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
    }

    /**
     * Uses the same project id as receiptRow, and an empty survey link.
     */
    private fun cameraIntent() = Intent(app, CameraActivity::class.java).putExtra("projectId", "9003").putExtra("surveyLink", "")

    /** Takes a picture of what the camera films and waits for the page to be held for review. */
    private fun takePage(camera: CameraActivity) {
        // A page counts as taken once add_photo shows, which means the picture is held for review.
        await { camera.findViewById<View>(R.id.capture_photo).isShown }
        click(camera, R.id.capture_photo)
        await { camera.findViewById<View>(R.id.add_photo).isShown }
    }

    private fun click(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        // Fails the test on a hidden or disabled view instead of clicking it anyway. The looper is
        // then idled so the click's posts run.
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Same depth-first walk as SignInScreens.texts, but without idling the looper first.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /**
         * Two item lines, for milk and bread, between the header lines and the totals.
         */
        const val RECEIPT = """CORNER GROCER
123 MAIN ST
04/12/2024 10:32
1001 MILK 2% GAL 3.49
1002 BREAD WHEAT 2.99
SUBTOTAL 6.48
TAX 0.52
TOTAL 7.00"""
    }
}
