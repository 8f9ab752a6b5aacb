package com.teltelin.answer.ui.inStoreOffers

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

import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.CategoriesCache
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.MSupport
import com.teltelin.answer.utils.StringConstants
import com.teltelin.answer.utils.Utility

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import unnamed.ActivityMagicReceiptWebviewBinding
import unnamed.ApiEndpoints
import unnamed.BaseFragment
import androidx.databinding.ViewDataBinding

class MagicReceiptWebviewActivity : BaseActivity() {

    /**
     * Assigned in bindLayout; onResume checks isInitialized before touching it, while the other
     * methods assume bindLayout has already run.
     */
    private lateinit var binding: ActivityMagicReceiptWebviewBinding
    /**
     * The token-bearing login URL built by buildSurveyUrl and loaded by loadInitialPage.
     */
    private lateinit var surveyUrl: String
    /**
     * Request code matched in onActivityResult to reload the post-survey page with a success flag.
     */
    private val surveyRequestCode = 123
    /**
     * Pending upload callback from onShowFileChooser; paths that replace or give up on it answer
     * it with onReceiveValue first, since the WebView waits for one answer per chooser request.
     */
    private var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Same role as fileUploadCallback for the single-file openFileChooser entry point; it receives
     * one Uri or null.
     */
    private var legacyFileCallback: ValueCallback<Uri>? = null
    /**
     * Request code for the image chooser started by openImageChooser.
     */
    private val fileChooserRequestCode = 1
    /**
     * String form of the FileProvider URI the camera was told to write to; onActivityResult falls
     * back to it when the returned intent carries no data URI.
     */
    private var cameraImageUri: String? = null
    private val permissionRequestCode = 1
    private var pendingText = ""
    /**
     * Set by onConfigurationChanged and read and reset by loadInitialPage to choose between
     * restoring WebView state and loading afresh.
     */
    private var configChanged = false
    /**
     * Copy of the bundle given to bindLayout, read later by loadInitialPage.
     */
    private var savedInstanceState: Bundle? = null

    companion object {
        /**
         * Callers receive the result under request code 456, with the isRefresh extra set by
         * finishWithResult; when a fragment is given the result goes to that fragment, otherwise
         * to the activity.
         */
        fun start(activity: BaseActivity, url: String, fragment: BaseFragment? = null) {
            val intent = Intent(activity, MagicReceiptWebviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("fromAnyReceipt", true)
            intent.putExtras(bundle)
            fragment?.startActivityForResult(intent, 456) ?: activity.startActivityForResult(
                intent,
                456
            )
        }
    }
    override fun getLayoutId(): Int =
        R.layout.activity_magic_receipt_webview

    @Throws(UnsupportedEncodingException::class)
    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.binding = binding as ActivityMagicReceiptWebviewBinding
        setupToolbar()
        // With no token the login screen is started, but this method carries on, so the page is
        // still built and loaded with the empty token.
        if (viewModel.getToken().isEmpty()) {
            LoginActivity.start(this, null)
        }
        // Stored before setupWebView because loadInitialPage, reached through it, reads this
        // field.
        this.savedInstanceState = savedInstanceState
        buildSurveyUrl()
        setupWebView()
    }

    private fun loadUrl(url: String) {
        // These headers go only with loads made through this method, such as the first page and
        // the reload button; links followed inside the page are loaded by the WebView without
        // them.
        val extraHeaders = HashMap<String, String>()
        @Suppress("SpellCheckingInspection")
        extraHeaders["_appid"] = "22"
        extraHeaders["App_Version"] = "21"
        binding.webView.loadUrl(url, extraHeaders)

    }
    /**
     * configureWebView must run first: it ends by installing a plain WebChromeClient, which the
     * custom client assigned below replaces; calling it afterwards would drop the upload and
     * permission handling.
     */
    private fun setupWebView() {
        configureWebView()
        val activity = this

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.loaderLayout.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loaderLayout.progressBar.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // A null url becomes the text "null", which matches none of the branches below.
                val requestedUrl = url.toString()

                AppLogs.e("URL", requestedUrl)
                // The bare scheme with nothing after it closes the screen with isRefresh false.
                if (requestedUrl.equals("acmeapp://SurveyDetail", ignoreCase = true)) {
                    finishWithResult()
                } else if (requestedUrl.startsWith("acmeapp://SurveyDetail")
                    && requestedUrl.indexOf("acmeapp://SurveyDetail") != -1
                    && requestedUrl.indexOf("message=") != -1) {
                    val message: String = requestedUrl.substring(requestedUrl.indexOf("message=") + "message=".length, requestedUrl.length)
                    CategoriesCache.web_txt_mess = message
                    // The page is hidden and the finish is delayed 200 ms on a Handler for the
                    // current thread's looper; finishWithResult(true) then reports isRefresh true.
                    binding.webView.visibility = View.INVISIBLE
                    val handler = Handler()
                    handler.postDelayed({
                        finishWithResult(true)
                    }, 200)

                } else if (requestedUrl.startsWith("mailto:")) {
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "application/octet-stream"
                    // Everything after the scheme, trimmed of leading and trailing spaces and
                    // control characters, becomes the single recipient.
                    val recip = requestedUrl.replace("mailto:", "").trim { it <= ' ' }
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(recip))
                    i.putExtra(Intent.EXTRA_SUBJECT, "Need Help")
                    i.putExtra(Intent.EXTRA_TEXT, "Hi Acme\n\n")
                    startActivity(i)
                    finishWithResult(true)
                }
                else if (requestedUrl.contains("market://")) {
                    openUrlOrMarket(activity, requestedUrl)
                    finishWithResult(true)

                }else if(requestedUrl.contains("com.acme.app://externalURL/")){
                    var finalUrl = requestedUrl.replace("com.acme.app://externalURL/", "")

                    if(finalUrl.startsWith("http:"))
                    {

                        finalUrl = finalUrl.replace("http:", "")
                    }
                    else
                    if(finalUrl.startsWith("https:"))
                    {

                        finalUrl = finalUrl.replace("https:", "")
                    }

                    // Same layout as buildSurveyUrl, with the REMOVE_SURVEY_LINK text removed from
                    // the target and &webview=1 appended; the result is opened through
                    // Utility.openWeb.
                    val sb = StringBuilder()
                    sb.append(ApiEndpoints.BaseUrls.getWebLoginUrl())
                        .append(viewModel.getToken())
                        .append("&url=")
                        .append(URLEncoder.encode(finalUrl.replace(StringConstants.REMOVE_SURVEY_LINK, ""), "UTF-8")).append("&webview=1")

                    Utility.openWeb(this@MagicReceiptWebviewActivity, sb.toString())
                    finishWithResult(true)

                }

                // Every branch falls through to false, so the WebView also goes on to load the
                // requested URL after any native action has started.
                return false
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {

            override fun onPermissionRequest(request: PermissionRequest?) {
                runOnUiThread {
                    if (request == null) return@runOnUiThread
                    // A request arriving while the activity is finishing is denied at once instead
                    // of showing a dialog.
                    if (isFinishing) {
                        request.deny()
                        return@runOnUiThread
                    }
                    // The origin's host is shown when present, else the full origin text, else an
                    // empty string.
                    val origin = request.origin?.host ?: request.origin?.toString() ?: ""
                    // OK grants every resource the page asked for; Cancel, or dismissing the
                    // dialog, denies it, so each request receives one answer.
                    AlertDialog.Builder(this@MagicReceiptWebviewActivity)
                        .setMessage("$origin is requesting access to your camera or microphone.")
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            request.grant(request.resources)
                        }
                        .setNegativeButton(android.R.string.cancel) { _, _ ->
                            request.deny()
                        }
                        .setOnCancelListener { request.deny() }
                        .show()
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams?
            ): Boolean {

                // A chooser still open from an earlier request is answered with an empty array
                // before its callback is replaced, so the WebView is not left waiting on it.
                fileUploadCallback?.onReceiveValue(arrayOf())
                fileUploadCallback = callback
                val requiredCameraPermissions =
                    arrayOf(Manifest.permission.CAMERA)
                // From API 33, image reads need READ_MEDIA_IMAGES; older releases use the two
                // external storage permissions. Camera comes first in the combined list, which
                // onRequestPermissionsResult relies on when it reads grantResults[0] and
                // permissions[0] and [1].
                val requiredStoragePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                }else{
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }


                val permissionsToCheck = requiredCameraPermissions + requiredStoragePermissions

                // The 2 here is the request code handled in onRequestPermissionsResult; the
                // chooser opens now only when checkPermission returns true.
                if (MSupport.checkPermission(
                        this@MagicReceiptWebviewActivity,
                        null,
                        permissionsToCheck,
                        2
                    )
                ) {
                    openImageChooser()
                }
                // Returning true tells the WebView the activity now owns the callback and will
                // answer it.
                return true
            }

            // Single-file chooser entry point used by older WebView implementations
            override fun openFileChooser(
                filePathCallback: ValueCallback<Uri>,
                acceptType: String,
                capture: String
            ) {
                // Any earlier single-file callback is answered with null first.
                legacyFileCallback?.onReceiveValue(null)
                legacyFileCallback = filePathCallback
                openImageChooser()
            }
        }

        loadInitialPage()
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbarTitle.text = getString(R.string.any_receipts)
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back)
        // The back arrow finishes without setting a result, unlike the back key, which goes
        // through finishWithResult.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { finish() }

        // Reload repeats the SurveyDetail checks of shouldOverrideUrlLoading, except that the bare
        // scheme here finishes with isRefresh true; any other URL is reloaded through loadUrl so
        // the extra headers are sent again. With a null URL nothing happens.
        binding.reloadButton.setOnClickListener {
            if (binding.webView.url != null) {
                binding.webView.clearView()
                if (binding.webView.url.equals("acmeapp://SurveyDetail", ignoreCase = true)) {
                    finishWithResult(true)
                } else if (binding.webView.url!!.startsWith("acmeapp://SurveyDetail")
                    && binding.webView.url!!.contains("acmeapp://SurveyDetail")
                    && binding.webView.url!!.contains("message=")
                ) {
                    val message: String = binding.webView.url!!.substring(
                        (binding.webView.url!!.indexOf("message=") + "message=".length), (binding.webView.url!!.length)
                    )

                    CategoriesCache.web_txt_mess = message
                    finishWithResult(true)
                }else{
                    loadUrl(binding.webView.url!!)
                }
            }
        }
    }


    private fun showCameraPermissionDialog() {
        val message = getString(R.string.take_camera_permission_alert_text)

        val dialog = DialogUtil.permissionAlert(this,
            message,
            null
        )
        dialog.show()
    }
    fun openUrlOrMarket(context: Activity, strUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strUrl))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                if (!context.isFinishing) {
                    val strMarketUrl: String = strUrl.replace("market://", "https://")
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(strMarketUrl)))
                }
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Returns a File only when external storage is MEDIA_MOUNTED; read-only and other states give
     * null. The name is the current time in milliseconds plus .jpg, under an Acme folder of the
     * app's external Pictures directory. Only the folder is created here; the image itself is
     * written by the camera app.
     */
    fun createImageFile(): File? {
        val state = Environment.getExternalStorageState()
        var mExternalStorageAvailable = false
        var mExternalStorageWriteable = false
        if (Environment.MEDIA_MOUNTED == state) {
            // We can read and write the media
            mExternalStorageAvailable = true
            mExternalStorageWriteable = true
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {
            // We can only read the media
            mExternalStorageAvailable = true
            mExternalStorageWriteable = false
        } else {
            // Any other state: storage is not usable
            mExternalStorageAvailable = false
            mExternalStorageWriteable = false
        }
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            val storageDir =
                File("${getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/Acme")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            // Create an image file name
            val timeStamp = System.currentTimeMillis().toString()
            val imageFileName = timeStamp + ".jpg"
            val image = File(storageDir, imageFileName)
            return image
        } else {
            return null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The post-survey page is loaded again with success=1 or success=0 from the returned
        // intent's success extra; a null intent throws inside the try and nothing is loaded.
        if (requestCode == surveyRequestCode && resultCode == Activity.RESULT_OK) {

            try{
                if (data!!.getBooleanExtra("success", false)) {
                    binding.webView.loadUrl("${CategoriesCache.PostSurveyUrl}&success=1")
                } else {
                    binding.webView.loadUrl("${CategoriesCache.PostSurveyUrl}&success=0")
                }
            } catch (e: Exception) {e.printStackTrace() }
        }
        else  if (requestCode == surveyRequestCode && resultCode == Activity.RESULT_CANCELED) {
            // Cancelled survey: nothing to do
        }
        else if (requestCode == fileChooserRequestCode && (fileUploadCallback != null || legacyFileCallback != null)) {
            // The upload result stays empty unless the chooser returned RESULT_OK; then the
            // returned data URI is used, and the camera target URI is used instead when the intent
            // is null or has no data string.
            var results: Array<Uri> = arrayOf()

            AppLogs.e("Result Code", resultCode.toString())
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    if (cameraImageUri != null) {
                        results = arrayOf(Uri.parse(cameraImageUri))
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null && dataString.isNotEmpty()) {
                        results = arrayOf(Uri.parse(dataString))
                    } else {
                        if (cameraImageUri != null) {
                            results = arrayOf(Uri.parse(cameraImageUri))
                        }
                    }
                }
            }

            // Both callbacks are answered and cleared; the single-file one gets the first Uri or
            // null.
            fileUploadCallback?.onReceiveValue(results)
            fileUploadCallback = null
            legacyFileCallback?.onReceiveValue(results.firstOrNull())
            legacyFileCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Steps back through the page history first; only at the first page does the screen
        // finish, with isRefresh false.
        if (!binding.webView.canGoBack()) finishWithResult()
        else binding.webView.goBack()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The flag is read and reset by loadInitialPage the next time setupWebView runs.
        configChanged = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only asks the runtime to collect garbage after teardown; the JVM may ignore the request.
        Runtime.getRuntime().gc()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the new extras, but surveyUrl is built only in bindLayout, so
        // the page does not change here.
        setIntent(intent)
    }

    override fun onPause() {
        // Pauses the WebView before the activity itself pauses; onResume resumes it.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, the camera, decides: granted opens the chooser, otherwise the
        // pending upload is answered with an empty array. An empty grantResults array throws and
        // is caught below.
        if (requestCode == 2) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageChooser()
                } else {
                    fileUploadCallback?.onReceiveValue(arrayOf())
                    fileUploadCallback = null
                    // The toast shows when the system would still show a rationale for both the
                    // camera and the next permission in the list; otherwise the permission alert
                    // dialog is shown.
                    val assetPermission = shouldShowRequestPermissionRationale(permissions[0])
                    val callPermission = shouldShowRequestPermissionRationale(permissions[1])
                    if (assetPermission && callPermission) {
                        Toast.makeText(
                            this,
                            getString(R.string.permission_txt),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        showCameraPermissionDialog()
                    }
                }
            }  catch (e: Exception) { e.printStackTrace() }
        }

        // Request code 7 reruns setupWebView whether or not the permission was granted, adding a
        // toast on denial; this reconfigures the WebView and goes through loadInitialPage again.
        if (requestCode == 7) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupWebView()
                } else {
                    setupWebView()
                    Toast.makeText(
                        this, getString(R.string.permission_txt),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {e.printStackTrace() }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the page history saved by onSaveInstanceState.
        binding.webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        if(this::binding.isInitialized) { binding.webView.onResume() }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Stores WebView history into outState so onRestoreInstanceState and loadInitialPage can
        // bring it back.
        binding.webView.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Hands the orientation choice back to the system each time the activity starts.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }


    /**
     * Every exit through here reports RESULT_OK, so isRefresh is the only thing that tells these
     * exits apart.
     */
    fun finishWithResult(isRefresh: Boolean = false ) {
        val returnIntent = Intent()
        returnIntent.putExtra("isRefresh", isRefresh)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    @Throws(UnsupportedEncodingException::class)
    fun buildSurveyUrl() {
        // Throws NullPointerException if the activity was started without extras or without a url
        // extra; start always supplies both.
        val b = intent.extras!!
        val url = b.getString("url")
        val sb = StringBuilder()
        sb.append(ApiEndpoints.BaseUrls.getWebLoginUrl())
            .append(viewModel.getToken())
            .append("&url=")

        surveyUrl = sb.append(URLEncoder.encode(url!!, "UTF-8")).toString()
        surveyUrl.trim()
    }

    /**
     * Loads surveyUrl on a fresh start. With a saved bundle it restores WebView state only when
     * configChanged is set, and then resets the flag; otherwise it loads surveyUrl again.
     */
    private fun loadInitialPage() {
        if (savedInstanceState == null) {
            loadUrl(surveyUrl)
        } else if (configChanged) {
            binding.webView.restoreState(savedInstanceState!!)
            configChanged = false
        } else {
            loadUrl(surveyUrl)
        }
    }


    /**
     * Builds a chooser whose main target is ACTION_GET_CONTENT for any image, with a camera
     * capture intent as an extra option; the result comes back to onActivityResult under
     * fileChooserRequestCode.
     */
    private fun openImageChooser() {
        try {
            var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent!!.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Log.e("TAG", "Unable to create Image File", e)
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    val photoURI =
                        FileProvider.getUriForFile(this, "com.teltelin.answer.provider", photoFile)
                    cameraImageUri = photoURI.toString()

                    // EXTRA_OUTPUT makes the camera write the full image to this URI, and the
                    // result intent may then carry no data URI, which is why onActivityResult
                    // falls back to cameraImageUri.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                } else {
                    takePictureIntent = null
                }
            }

            val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentIntent.type = "image/*"

            val intentArray: Array<Intent?> = if (takePictureIntent != null) {
                arrayOf(takePictureIntent)
            } else {
                arrayOf()
            }

            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

            startActivityForResult(chooserIntent, fileChooserRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun configureWebView() {
        binding.webView.apply {
            // Clears the memory and disk cache, and LOAD_NO_CACHE below sends every load to the
            // network.
            clearCache(true)
            // A 1 percent initial scale is raised by the WebView to its smallest allowed zoom, so
            // with useWideViewPort pages open zoomed out to their full width.
            setInitialScale(1)
        }

        binding.webView.settings.apply {
            // JavaScript and DOM storage are on for the web pages; pinch zoom works while the
            // on-screen zoom buttons stay hidden.
            javaScriptEnabled = true
            setSupportZoom(true)
            domStorageEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
        }

        binding.webView.apply {
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = false
            setPadding(10, 10, 10, 10)
            // Placeholder client; setupWebView replaces it right after this method returns.
            webChromeClient = WebChromeClient()
        }
    }

}
