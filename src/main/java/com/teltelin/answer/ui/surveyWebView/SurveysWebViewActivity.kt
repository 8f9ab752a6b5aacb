/*
 * Hosts a survey page in a WebView whose address is built from the survey base URL, the session
 * token and the URL-encoded "url" extra. bindLayout drives setup in order: it wires the toolbar
 * and complete button, keeps the saved state, builds surveyUrl, then installs the WebView clients,
 * and that step ends by loading the page. The WebViewClient inspects each navigation for special
 * links. These links store a message in CategoriesCache, hand off to mail, store or browser apps,
 * or finish with an "isRefresh" result. Page file-upload requests go through a permission check,
 * then an image chooser started for result, and onActivityResult hands the chosen or captured URI
 * back to the pending callback.
 */
package com.teltelin.answer.ui.surveyWebView

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PersistableBundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.net.toUri

import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.CategoriesCache
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.MSupport
import com.teltelin.answer.utils.StringConstants
import com.teltelin.answer.utils.Utility
import com.teltelin.answer.utils.appsFlyer.AppsFlyerLogger
import com.teltelin.answer.utils.eventsRunSinceInstall.HasRunSinceInstall
import com.teltelin.answer.utils.eventsRunSinceInstall.NumberOfTimesRunSinceInstall

import java.io.File
import java.io.IOException
import java.net.URLEncoder

import org.koin.android.ext.android.inject

import unnamed.ActivitySurveysWebviewBinding
import unnamed.ApiEndpoints
import unnamed.BaseFragment
import androidx.databinding.ViewDataBinding
import unnamed.PreferenceStore

/**
 * Shows one survey in a WebView and reports back to the caller through an "isRefresh" boolean
 * extra; the deprecated WebView, Handler and activity-result APIs used below are why the warning
 * is suppressed.
 */
@Suppress("DEPRECATION")
class SurveysWebViewActivity : BaseActivity() {

    /**
     * Only buildSurveyUrl sets this, and loadInitialUrl reads it, so buildSurveyUrl must run
     * before initWebViewClients; bindLayout keeps that order.
     */
    private lateinit var surveyUrl: String
    private lateinit var mBinding: ActivitySurveysWebviewBinding
    /**
     * Holds the bundle given to bindLayout; it is null on a fresh start, and loadInitialUrl uses
     * it to choose between restoring history and a fresh load.
     */
    private var savedState: Bundle? = null
    /**
     * This is the pending upload callback from onShowFileChooser, and at most one is held at a
     * time. It is answered once, either in onActivityResult or on permission denial, and then set
     * back to null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * This is the single-URI callback for the older openFileChooser path. It receives the first
     * result, or null.
     */
    private var legacyFilePathCallback: ValueCallback<Uri>? = null
    /**
     * This is the string form of the FileProvider URI of the camera output file. onActivityResult
     * falls back to it when the chooser result carries no data string.
     */
    private var photoUri: String? = null
    /**
     * onConfigurationChanged sets this flag, and loadInitialUrl reads it and clears it.
     */
    private var configChanged = false

    /**
     * onActivityResult matches this code and then reloads CategoriesCache.PostSurveyUrl with a
     * success flag.
     */
    private val surveyRequestCode = 123
    /**
     * launchImageChooserIntent starts the chooser with this code, and onActivityResult only treats
     * a result as an upload when this code matches.
     */
    private val fileChooserRequestCode = 1
    private val permissionRequestCode = 1

    /**
     * bindLayout casts the binding to ActivitySurveysWebviewBinding, so this layout must produce
     * that binding type.
     */
    override fun getLayoutId(): Int =
        R.layout.activity_surveys_webview
    /**
     * buildSurveyUrl reads this from the optional "fromAnyReceipt" extra, and setupViews uses it
     * to pick the toolbar title.
     */
    private var fromAnyReceipt = false

    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * Koin injects this lazily, and trackSurveyComplete reads the stored "Id" from it.
     */
    val dependency: PreferenceStore by inject()

    /**
     * Reads the WebView's current URL and does nothing when it is null. An exact survey-detail
     * link finishes with refresh. A detail link carrying "message=" first stores the message and
     * then finishes. Any other URL is reloaded through loadSurveyUrl.
     */
    private fun onCompleteClick(v: View?) {
        if (mBinding.webView.url != null) {
            mBinding.webView.clearView()
            if (mBinding.webView.url.equals("surveyapp://SurveyDetail", ignoreCase = true)) {
                finishWithResult(true)
            } else if (mBinding.webView.url!!.startsWith("surveyapp://SurveyDetail") && mBinding.webView.url!!
                    .contains("surveyapp://SurveyDetail") && mBinding.webView.url!!.contains("message=")
            ) {
                CategoriesCache.web_txt_mess = mBinding.webView.url!!.substring(
                    mBinding.webView.url!!.indexOf("message=") + 8, mBinding.webView.url!!
                        .length
                )
                finishWithResult(true)
            } else {
                // loadSurveyUrl appends "&webview=1" again, so a reloaded page URL can carry the
                // flag twice.
                loadSurveyUrl(mBinding.webView.url!!)
            }
        }
    }

    /**
     * Applies the WebView settings: JavaScript and DOM storage are on, pinch zoom works without
     * on-screen controls, the page uses a wide viewport, nothing is cached, and file access is
     * allowed. The plain WebChromeClient set here is replaced in initWebViewClients.
     */
    private fun configureWebView() {
        val webView: WebView = mBinding.webView
        webView.clearCache(true)
        webView.setInitialScale(1)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.domStorageEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        // Together with clearCache(true) above, this makes every load go to the network, not to a
        // stored copy.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = false
        webView.setPadding(10, 10, 10, 10)
        webView.webChromeClient = WebChromeClient()
    }

    /**
     * onRequestPermissionsResult shows this alert after a denial when the system will not show a
     * rationale for both of the first two permissions.
     */
    private fun showCameraPermissionAlert() {
        val message = getString(R.string.take_camera_permission_alert_text)

        DialogUtil.permissionAlert(this, message,null).show()
    }


    /**
     * Returns a File object named "<currentTimeMillis>.jpg" inside the app's external
     * Pictures/SurveyApp directory, and only when external storage is mounted read-write.
     * Otherwise it returns null. The image file itself is not created here; only the folder is.
     */
    private fun createImageFile(): File? {
        val state = Environment.getExternalStorageState()
        val mExternalStorageAvailable: Boolean
        val mExternalStorageWriteable: Boolean
        if (Environment.MEDIA_MOUNTED == state) { // We can read and write the media
            mExternalStorageAvailable = true
            mExternalStorageWriteable = true
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) { // We can only read the media
            mExternalStorageAvailable = true
            mExternalStorageWriteable = false
        } else { // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = false
            mExternalStorageWriteable = false
        }
        // A read-only mount and every other state both lead to null. launchImageChooserIntent then
        // leaves the camera out of the chooser.
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            val storageDir: File =
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/SurveyApp")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            return File(storageDir, "${System.currentTimeMillis()}.jpg")
        }
        return null
    }


    /**
     * Always sets RESULT_OK, so callers tell outcomes apart only by the "isRefresh" extra. A back
     * press, for example, returns false.
     */
    private fun finishWithResult(isRefresh: Boolean = false) {
        val returnIntent = Intent()
        returnIntent.putExtra("isRefresh", isRefresh)
        setResult(RESULT_OK, returnIntent)
        finish()
    }


    /**
     * Constructs the survey URL based on the intent extras.
     */
    private fun buildSurveyUrl() {
        // The "url" extra is required. Missing extras throw at this line, and a missing url throws
        // at the encode step below.
        val url: String? = intent.extras!!.getString("url")
        if (intent.extras!!.containsKey("fromAnyReceipt")) {
            fromAnyReceipt = intent.extras!!.getBoolean("fromAnyReceipt")
        }

        // The token is appended straight after the base, with no separator. Then "&url=" and the
        // form-encoded target follow, for example, base+token+"&url=a+b%2Fc" for "a b/c".
        var survey_url: String = ApiEndpoints.BaseUrls.getSurveyBaseUrl()
        val token: String = viewModel.getToken()

        // URLEncoder uses form encoding, so spaces become "+" and "/" becomes "%2F".
        val urlTemp = URLEncoder.encode(url!!, "UTF-8")
        survey_url += "$token&url=${urlTemp}"
        surveyUrl = survey_url
        surveyUrl.trim()
    }


    /**
     * Loads the survey URL into the WebView, restoring state if necessary.
     */
    private fun loadInitialUrl() {
        // History is restored only when a saved bundle exists and a configuration change was
        // flagged. Every other case loads surveyUrl afresh. The flag is cleared so that a later
        // call, such as the one from permission result 7, loads fresh.
        if (savedState == null) {
            loadSurveyUrl(surveyUrl)
        } else if (configChanged) {
            mBinding.webView.restoreState(savedState!!)
            configChanged = false
        } else {
            loadSurveyUrl(surveyUrl)
        }
    }

    /**
     * Loads the survey URL into the WebView with required headers.
     */
    private fun loadSurveyUrl(url: String) {
        // These headers go only with this top-level request. Links followed inside the page do not
        // carry them.
        val headers: MutableMap<String, String> = HashMap()
        headers["_appid"] = "22"
        headers["App_Version"] = "21"
        // Appending with "&" relies on the URL already having a query string, which surveyUrl
        // always has because it contains "&url=".
        mBinding.webView.loadUrl("$url&webview=1", headers)
    }

    /**
     * Initializes the WebViewClient and WebChromeClient for handling various web events.
     */
    private fun initWebViewClients() {
        // Settings and clients must all be in place before loadInitialUrl at the end starts the
        // first load.
        configureWebView()
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBinding.progressLayout.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                mBinding.progressLayout.progressBar.visibility = View.VISIBLE
            }


            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val url: String = url.toString()
                AppLogs.e("Deep URL", url)

                if (url.equals("surveyapp://SurveyDetail", ignoreCase = true)) {
                    //Finish activity
                    finishWithResult(false)

                } else if (url.equals("https://appm.surveyapp.example/", ignoreCase = true)) {
                    CategoriesCache.web_txt_mess = "Not every survey can be a winner, but keep trying!"
                    mBinding.webView.visibility = View.INVISIBLE
                    // This callback runs on the UI thread, so the no-argument Handler posts back
                    // onto the main looper.
                    val handler = Handler()
                    handler.postDelayed({
                        //Finish activity
                        finishWithResult(true)
                    }, 200)

                } else if (url.startsWith("surveyapp://SurveyDetail") && url
                        .indexOf(
                            "surveyapp://SurveyDetail"
                        ) != -1 && url
                        .indexOf("message=") != -1
                ) {
                    // Only the message-carrying detail link counts as a completed survey for the
                    // analytics events.
                    trackSurveyComplete()
                    CategoriesCache.web_txt_mess = url.substring(
                        url.indexOf("message=") + 8, url
                            .length
                    )
                    mBinding.webView.visibility = View.INVISIBLE
                    val handler = Handler()
                    handler.postDelayed({
                        //Finish activity
                        finishWithResult(true)
                    }, 200)

                } else if (url.startsWith("mailto:")) {
                    // The address is the URL with "mailto:" removed and trimmed of spaces and
                    // control characters. It is sent as an ACTION_SEND with a fixed subject and
                    // greeting, and the activity then finishes with refresh.
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.type = "application/octet-stream"
                    emailIntent.putExtra(
                        Intent.EXTRA_EMAIL, arrayOf(
                            url.replace(
                                "mailto:",
                                "",
                                ignoreCase = false
                            ).trim { it <= ' ' }
                        )
                    )
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Need Help")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi SurveyApp\n\n")
                    startActivity(emailIntent)

                    finishWithResult(true)

                } else if (url.contains("market://")) {
                    // openExternalUrl tries the store link first and falls back to an https
                    // version of it.
                    openExternalUrl(this@SurveysWebViewActivity, url)

                    finishWithResult(true)

                } else if (url.contains("com.example.surveyapp://externalURL/")) {
                    // Removes the prefix, then drops a leading "http:" or "https:" so that
                    // "//host/path" remains. It strips REMOVE_SURVEY_LINK and wraps the result as
                    // an encoded "url" parameter of a fresh tokenised survey URL. That URL opens
                    // outside this WebView. Note that replace removes every occurrence, not only
                    // the first.
                    var _Url = url.replace("com.example.surveyapp://externalURL/", "", false)

                    // The link's scheme is dropped
                    if (_Url.startsWith("http:")) {
                        _Url = _Url.replace("http:", "", ignoreCase = false)
                    } else if (_Url.startsWith("https:")) {
                        _Url = _Url.replace("https:", "", ignoreCase = false)
                    }

                    val BASE_URL_SURVEY: String =
                        ApiEndpoints.BaseUrls.getSurveyBaseUrl() + viewModel.getToken() + "&url=" + URLEncoder.encode(_Url.replace(
                            StringConstants.REMOVE_SURVEY_LINK, "", false
                        ), "UTF-8")
                    Utility.openWeb(this@SurveysWebViewActivity, BASE_URL_SURVEY + "&webview=1")

                    finishWithResult(true)
                }

                return false
            }
        }
        mBinding.webView.webChromeClient =
            object : WebChromeClient() {

                // Moves to the UI thread to show a dialog naming the page origin and the requested
                // resources. OK grants all of them. Cancel or dismissing the dialog denies them. A
                // request that arrives while the activity is finishing is denied at once.
                override fun onPermissionRequest(request: PermissionRequest?) {
                    runOnUiThread {
                        request?.let {
                            if (isFinishing) {
                                it.deny()
                                return@let
                            }
                            // Ask the user before granting the requested resources to this page
                            AlertDialog.Builder(this@SurveysWebViewActivity)
                                .setMessage(
                                    "${it.origin} wants to use: " +
                                            it.resources.joinToString(", ")
                                )
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    it.grant(it.resources)
                                }
                                .setNegativeButton(android.R.string.cancel) { _, _ ->
                                    it.deny()
                                }
                                .setOnCancelListener { _ ->
                                    it.deny()
                                }
                                .show()
                        }
                    }
                }

                // Answers any older pending callback with an empty array so that page stops
                // waiting, then keeps the new one. Returning true tells the WebView that the
                // callback will be answered later.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>?>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {

                    if (this@SurveysWebViewActivity.filePathCallback != null) {
                        this@SurveysWebViewActivity.filePathCallback?.onReceiveValue(arrayOf())
                    }
                    this@SurveysWebViewActivity.filePathCallback = filePathCallback

                    // On Android 13 and above, media images and camera are requested. Earlier
                    // versions request read and write storage plus camera.
                    // onRequestPermissionsResult inspects indexes 0 and 1 of this order.
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA
                    ) else arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    // When this check returns true, the chooser opens at once. The 2 passed here
                    // is the request code that onRequestPermissionsResult handles.
                    if (MSupport.checkPermission(
                            this@SurveysWebViewActivity,
                            null,
                            permissions,
                            2
                        )
                    ) {
                        launchImageChooserIntent()
                    }

                    return true
                }

                // Older single-file path. The previous callback is answered with null, and the
                // chooser opens with no permission check.
                override fun openFileChooser(
                    uploadMsg: ValueCallback<Uri>,
                    acceptType: String,
                    capture: String
                ) {
                    if (legacyFilePathCallback != null) {
                        legacyFilePathCallback?.onReceiveValue(null)
                    }
                    legacyFilePathCallback = uploadMsg
                    launchImageChooserIntent()
                }
            }



        loadInitialUrl()

    }

    /**
     * Launches the image chooser intent for file upload.
     */
    private fun launchImageChooserIntent() {
        // Builds a chooser whose main option is ACTION_GET_CONTENT for openable images. A camera
        // capture intent is added as an initial option only when an output file could be prepared,
        // and then photoUri is recorded. Exceptions are printed and swallowed.
        try {
            var getPhotoIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // The output file is prepared only when some app can handle image capture.
            if (getPhotoIntent!!.resolveActivity(packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    Log.e("TAG", "Unable to create Image File", ex)
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority string must match a FileProvider declared for the app. The
                    // resulting content URI is what lets the camera app write into the private
                    // file.
                    val photoURI = FileProvider.getUriForFile(this, "com.teltelin.answer.provider", photoFile)
                    photoUri = photoURI.toString()
                    getPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                } else {
                    // With no output file, the camera option is dropped, and the chooser offers
                    // file pickers only.
                    getPhotoIntent = null
                }
            }

            val getFileIntent: Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }

            // Empty when there is no camera option, so EXTRA_INITIAL_INTENTS adds nothing.
            val intentArray = getPhotoIntent?.let { arrayOf(it) } ?: arrayOf()

            val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, getFileIntent)
                putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            }

            startActivityForResult(chooserIntent, fileChooserRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the toolbar title from fromAnyReceipt. Back navigation closes the activity without a
     * result, and the complete button runs onCompleteClick.
     */
    private fun setupViews() {
        // Set the title based on 'fromAnyReceipt' state
        if (!fromAnyReceipt) {
            mBinding.toolbarLayout.toolbarTitle.text = getString(R.string.survey_cap_txt)
        } else {
            mBinding.toolbarLayout.toolbarTitle.text = getString(R.string.any_receipts)
        }

        // Set up the toolbar
        mBinding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back)

        mBinding.toolbarLayout.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }

        // Handle the complete button click
        mBinding.completeButton.setOnClickListener {
            onCompleteClick(it)
        }
    }

    fun openExternalUrl(context: Activity, url: String) {
        try {
            // First, try to open the market:// link in the Play Store app
            val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(storeIntent)
        } catch (e: ActivityNotFoundException) {
            // If Play Store app is not found, open the https:// link in the browser
            try {
                if (!context.isFinishing) {
                    val storeIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            url.replace(
                                "market://",
                                "https://",
                                false
                            )
                        )
                    )
                    context.startActivity(storeIntent)
                }
            } catch (anfe: ActivityNotFoundException) {
            }
        }
    }

    /**
     * With an empty token, login is started, but this activity carries on setting up. The saved
     * bundle must be stored before initWebViewClients, because loadInitialUrl reads it at that
     * point.
     */
    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.mBinding = binding as ActivitySurveysWebviewBinding
        setupViews()
        if (viewModel.getToken().isEmpty()) {
            LoginActivity.start(this, null)
        }
        savedState = savedInstanceState

        buildSurveyUrl()
        initWebViewClients()

    }


    /**
     * Code 2 belongs to the upload flow. A grant of the first permission opens the chooser. A
     * denial answers the pending callback with an empty array and clears it, then shows a toast
     * when a rationale applies to both of the first two permissions, and the alert otherwise. Code
     * 7 re-runs initWebViewClients either way, which reloads the page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            try {
                // Only the first result is consulted. That is READ_MEDIA_IMAGES on Android 13 and
                // above and READ_EXTERNAL_STORAGE below, so the camera result is never checked
                // here. An empty results array throws and is swallowed.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchImageChooserIntent()
                } else {
                    filePathCallback?.onReceiveValue(arrayOf())
                    filePathCallback = null
                    if (shouldShowRequestPermissionRationale(permissions[0]!!) && shouldShowRequestPermissionRationale(
                            permissions[1]!!
                        )
                    ) {
                        Toast.makeText(
                            this,
                            getString(R.string.permission_txt),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else {
                        showCameraPermissionAlert()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == 7) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initWebViewClients()
                } else {
                    initWebViewClients()
                    Toast.makeText(this, getString(R.string.permission_txt), Toast.LENGTH_LONG)
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Survey results reload the post-survey URL with success=1 or success=0. Upload results choose
     * a URI and pass it to both callbacks, which are then cleared. The array form gets the array,
     * and the legacy form gets the first item or null. Any non-OK upload result yields an empty
     * array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == surveyRequestCode && resultCode == RESULT_OK) {
            try {

                if (data!!.getBooleanExtra("success", false)) {
                    mBinding.webView.loadUrl(CategoriesCache.PostSurveyUrl + "&success=1")
                } else {
                    mBinding.webView.loadUrl(CategoriesCache.PostSurveyUrl + "&success=0")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else if (requestCode == surveyRequestCode && resultCode == RESULT_CANCELED) {
            // A cancelled survey needs no further handling
        } else if (requestCode == fileChooserRequestCode && (filePathCallback != null || legacyFilePathCallback != null)) {
            var results: Array<Uri> = arrayOf()
            AppLogs.e("Result Code", resultCode.toString())
            if (resultCode == RESULT_OK) {
                // A camera given EXTRA_OUTPUT may return no Intent. In that case, the prepared
                // photo URI is the result.
                if (data == null) {
                    if (photoUri != null) {
                        results = arrayOf(photoUri!!.toUri())
                    }
                } else {
                    val dataString = data.dataString
                    // A picked file arrives as the data string. An empty one falls back to the
                    // camera photo.
                    if (dataString != null && dataString.isNotEmpty()) {
                        results = arrayOf(dataString.toUri())
                    } else {
                        if (photoUri != null) {
                            results = arrayOf(photoUri!!.toUri())
                        }
                    }
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
            legacyFilePathCallback?.onReceiveValue(results.firstOrNull())
            legacyFilePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Steps back through WebView history first, and finishes without refresh only from the first
     * page.
     */
    override fun onBackPressed() {
        if (!mBinding.webView.canGoBack()) {
            finishWithResult(false)
        } else {
            mBinding.webView.goBack()
        }
    }

    /**
     * Only flags the change. loadInitialUrl then restores saved history, not reloading.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChanged = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Runtime.getRuntime().gc()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the new extras, but the page is not rebuilt here.
        setIntent(intent)

    }

    /**
     * Pauses the WebView before the activity pauses.
     */
    override fun onPause() {
        mBinding.webView.onPause()
        super.onPause()
    }

    /**
     * Restores the WebView's back-forward list from the bundle that onSaveInstanceState filled.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mBinding.webView.restoreState(savedInstanceState)
    }

    /**
     * onResume can run before bindLayout has set mBinding, and touching an unset lateinit property
     * would throw. That is why it is guarded.
     */
    override fun onResume() {
        if (::mBinding.isInitialized)
        mBinding.webView.onResume()
        super.onResume()
    }

    /**
     * Writes the WebView's history into the same bundle that later reaches bindLayout and
     * onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mBinding.webView.saveState(outState)
    }

    public override fun onStart() {
        super.onStart()

        // Each start clears any orientation lock, so the system picks the orientation again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    }

    /**
     * Sends install-tracking events keyed by the stored user id in "SharedPreferencesAppFlyer". If
     * a first-run "profile_complete" argument is present, only profile_complete is logged.
     * Otherwise the survey count returned by logEvent picks an ordinal event, and counts above 5
     * log nothing. For example, a count of 3 logs "third_survey_complete".
     */
    fun trackSurveyComplete() {
        var id = ""
        try {
            // If reading "Id" as an Int throws, the Long value is read instead. Either way, the id
            // becomes a string, and 0 stands in when nothing is stored.
            id = dependency.getInt("Id", 0).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            id = dependency.getLong("Id", 0L).toString()
        }

        if (HasRunSinceInstall(
                applicationContext, "SharedPreferencesAppFlyer", id
            ).getArgumentOnFirstRunOrNull("profile_complete") != null
        ) {
            AppsFlyerLogger.logEvent(
                applicationContext, "profile_complete"
            )
        } else {
            val numberOfTimes = NumberOfTimesRunSinceInstall(
                applicationContext, "SharedPreferencesAppFlyer", id
            ).logEvent("number_of_surveys_complete")

            when (numberOfTimes) {
                1 -> AppsFlyerLogger.logEvent(
                    applicationContext, "first_survey_complete"
                )

                2 -> AppsFlyerLogger.logEvent(
                    applicationContext, "second_survey_complete"
                )

                3 -> AppsFlyerLogger.logEvent(
                    applicationContext, "third_survey_complete"
                )

                4 -> AppsFlyerLogger.logEvent(
                    applicationContext, "fourth_survey_complete"
                )

                5 -> AppsFlyerLogger.logEvent(
                    applicationContext, "fifth_survey_complete"
                )
            }
        }
    }

    companion object {
        /**
         * Passes the survey address as the "url" extra and starts for result with code 456. Going
         * through the fragment when one is given means the fragment, not the activity, receives
         * the result.
         */
        fun start(
            baseActivity: BaseActivity, url: String, fragment: BaseFragment? = null
        ) {
            val intent = Intent(baseActivity, SurveysWebViewActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("url", url)
            })
            fragment?.startActivityForResult(intent, 456) ?: baseActivity.startActivityForResult(
                intent, 456
            )
        }

    }


}
