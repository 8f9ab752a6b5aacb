/*
 * Drives SurveysWebViewActivity under Robolectric for a signed-in session: each test builds the
 * activity with a survey link in its "url" extra, then acts through the page's WebViewClient,
 * WebChromeClient, finish button or permission callback. A fresh SignedIn is made before every
 * test and closed after it, and the tests read its backend origin and token to build the expected
 * URLs. Outcomes are read from Robolectric shadows (last loaded URL and headers, next started
 * activity, result code and intent) and from the shared CategoriesCache.web_txt_mess.
 */
package com.teltelin.answer.ui.surveyWebView

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.ui.SignedIn
import com.teltelin.answer.utils.CategoriesCache
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.ApiEndpoints

/** Job 8, the survey web page, for a logged-in member against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SurveysWebViewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
    /**
     * The link carries a path and a query so that the encoded form in the first test is visibly
     * one parameter: URLEncoder escapes its ':', '/', '?' and '=' characters.
     */
    private val link = "https://www.rewardly.example/survey/9101?src=app"
    private lateinit var session: SignedIn

    @Before
    fun logIn() {
        session = SignedIn()
    }

    @After
    fun stop() = session.close()

    /**
     * setup() takes the activity through create, start and resume, so the first load has already
     * happened when a test looks at the WebView.
     */
    private fun open(): SurveysWebViewActivity = Robolectric.buildActivity(SurveysWebViewActivity::class.java,
        Intent(app, SurveysWebViewActivity::class.java).putExtra("url", link)).setup().get()

    private fun SurveysWebViewActivity.web(): WebView = findViewById(R.id.web_view)

    /**
     * Calls the client's String overload of shouldOverrideUrlLoading directly, as if the page had
     * navigated to url; the returned flag is ignored.
     */
    private fun SurveysWebViewActivity.follow(url: String) = web().webViewClient.shouldOverrideUrlLoading(web(), url)

    @Test
    fun theSurveyOpensWithTheSessionAndItsEndLinkFinishesWithTheMessageAndARefresh() {
        val page = open()
        val web = shadowOf(page.web())
        // The session page is the backend origin with the app-survey command, the session token,
        // the whole survey link encoded as the url parameter and webview=1 last.
        assertEquals(session.backend.origin + "/?cmd=app-survey&token=" + session.token + "&url=" +
            URLEncoder.encode(link, "UTF-8") + "&webview=1", web.lastLoadedUrl)
        assertEquals(mapOf("_appid" to "22", "App_Version" to "21"), web.lastAdditionalHttpHeaders)

        // The message has spaces and a '!' and is passed unencoded; the test expects it stored
        // exactly as written.
        page.follow("surveyapp://SurveyDetail?message=Thanks! 40 SB are on their way")
        // The close may not happen inside the follow call, so the test waits for the activity to
        // be finishing before it reads the result.
        SignedIn.settle(50) { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("isRefresh", false))
        assertEquals("Thanks! 40 SB are on their way", CategoriesCache.web_txt_mess)
    }

    @Test
    fun theFinishButtonKeepsTheWholeMessageOrReloadsThePageWithOneWebviewFlag() {
        val page = open()
        // loadUrl does not go through shouldOverrideUrlLoading here, so this URL becomes the
        // page's current URL for the button to read.
        page.web().loadUrl("https://appm.rewardly.example/step?id=2")
        page.findViewById<View>(R.id.button3).performClick()
        // The button reloads the current page with "&webview=1" appended once, and the activity
        // stays open.
        assertEquals("https://appm.rewardly.example/step?id=2&webview=1", shadowOf(page.web()).lastLoadedUrl)
        assertFalse(page.isFinishing)

        // The close link becomes the current URL in the same way, so the button takes the message
        // from it instead of reloading.
        page.web().loadUrl("surveyapp://SurveyDetail?message=Done")
        page.findViewById<View>(R.id.button3).performClick()
        assertEquals("Done", CategoriesCache.web_txt_mess)
        assertTrue(page.isFinishing)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("isRefresh", false))
    }

    @Test
    fun theAppLinksOfThePageCloseItOrOpenMailTheStoreOrTheSite() {
        val page = open()
        page.follow("surveyapp://SurveyDetail")
        assertTrue(page.isFinishing)
        // The default passed is true, so a false here shows the extra is set and set to false when
        // the close link has no message.
        assertFalse(shadowOf(page).resultIntent.getBooleanExtra("isRefresh", true))

        page.follow("mailto:help@rewardly.example")
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The address goes in EXTRA_EMAIL as a one-element array on an ACTION_SEND intent.
        assertArrayEquals(arrayOf("help@rewardly.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        page.follow("market://details?id=com.rewardly.partner")
        assertEquals(Uri.parse("market://details?id=com.rewardly.partner"), shadowOf(page).nextStartedActivity.data)

        // The site link is opened in the browser through the survey origin, without its scheme, as one
        // encoded parameter
        page.follow("com.example.surveyapp://externalURL/https://www.rewardly.example/offer/7")
        assertEquals(ApiEndpoints.BaseUrls.getSurveyBaseUrl() + session.token + "&url=" + URLEncoder.encode("//offer/7", "UTF-8") + "&webview=1",
            shadowOf(page).nextStartedActivity.dataString)
    }

    @Test
    fun anUploadAsksForTheMediaPermissionThenHandsTheCameraPhotoToThePage() {
        // A camera activity is registered so that ACTION_IMAGE_CAPTURE resolves on Robolectric's
        // package manager; the test then expects a capture intent among the chooser's initial
        // intents.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val page = open()
        var files: Array<Uri>? = null
        // The lambda serves as the ValueCallback that receives the chosen files, and the chooser
        // params are null.
        page.web().webChromeClient!!.onShowFileChooser(page.web(), { files = it }, null)
        val asked = shadowOf(page).lastRequestedPermission
        // Both permissions are expected in one request, in this order.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        // Robolectric does not answer a permission request itself, so the test grants the
        // permissions and calls the callback with two granted results, one for each name
        // requested.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_GRANTED })
        val chooser = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The first initial intent is the capture intent, and its EXTRA_OUTPUT is the content Uri
        // the photo is to be written to.
        val photo = (chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent)
            .getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.teltelin.answer.provider", photo.authority)

        // The camera app writes the photo and answers without data
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(photo), files)
    }
}
