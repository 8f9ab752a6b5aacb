/*
 * Shows a consent page inside a WebView that opens through a web login URL. The URL carries a
 * session value taken from the `__urqm` cookie, or the stored token if that cookie is missing,
 * plus the encoded consent page address. Every navigation is intercepted. A link in the app's own
 * scheme ending in "HomeView" fetches the user status, and the screen finishes once the status
 * comes back as 200. Links on the app's hosts are reloaded with cookies and an extra header, and
 * all other links load plainly. BaseActivity's onCreate calls bindLayout, which must set mBinding
 * and URL before setupWebView schedules the first load.
 */
package com.teltelin.answer.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.teltelin.answer.R
import com.teltelin.answer.pojo.response.UserStatusResponse
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.WebUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.koin.android.ext.android.inject
import unnamed.ApiEndpoints
import unnamed.HomeViewModel
import unnamed.Resource
import unnamed.WebViewBinding

class GDPRActivity : BaseActivity() {

    val viewModel2: HomeViewModel by inject()
    /**
     * Lazy, so repeated fetchUserStatus calls observe with the same instance.
     */
    val observer2: Observer<Resource<*>> by lazy {
        Observer<Resource<*>> { handleUserStatus(it) }
    }
    lateinit var mBinding: WebViewBinding
    lateinit var URL: String

    override fun getLayoutId(): Int {

        return R.layout.activity_gdpr
    }

    @Throws(UnsupportedEncodingException::class)
    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {

        this.mBinding = binding as WebViewBinding
        initViews()
        setupWebView()
    }


    /**
     * Example: with cookies "a=1; __urqm=abc; b=2", the value starts 7 characters after the match,
     * which is the length of "__urqm=", and ends at the next ';', giving "abc". If there is no
     * ';', the value runs to the end of the string.
     */
    fun getUrqmCookie(): String {

        val questionParams = viewModel2.cookies
        var urqm = ""
        // Value of the __urqm cookie, up to the next semicolon
        if (questionParams.indexOf("__urqm=") != -1) {
            val indexOf = questionParams.indexOf("__urqm=")
            var indexNextSemiColon = questionParams.indexOf(";", indexOf)
            if (indexNextSemiColon == -1) indexNextSemiColon = questionParams.length
            urqm = questionParams.substring(indexOf + 7, indexNextSemiColon)
        }
        return if (urqm.isEmpty()) viewModel.getToken() else urqm
    }

    @Throws(UnsupportedEncodingException::class)
    fun initViews() {


        mBinding.bindingComponent.toolbarTitle.text = getString(R.string.gdpr_header_txt)

        viewModel2.lastOpened = 0L
        // The consent address is URL-encoded so its own query characters stay inside the single
        // url parameter.
        URL = ApiEndpoints.BaseUrls.getWebLoginUrl() + getUrqmCookie() + "&url=" + URLEncoder.encode(
            ApiEndpoints.gdprUrl, "UTF-8"
        )
    }

    /**
     * On a 200 status the activity closes; any other status only hides the progress dialog.
     */
    fun handleUserStatus(it: Resource<*>?) {

        when (it?.status) {
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()

                val response = it.data as UserStatusResponse?
                if (response != null && response.status == 200) {

                    finish()
                }
            }
            Resource.ResourceStatus.ERROR -> {
                hideProgress()
            }
            Resource.ResourceStatus.LOADING -> {
                showProgress()
            }
            null -> {
            }
        }
    }


    /**
     * Sets the cookies for the url and loads it in the web view.
     *
     * @param url - url to be loaded
     */
    fun loadUrlWithCookies(url: String, view: WebView?) {

        WebUtils.setCookiesOnURL(url, view)
        val headerMap = HashMap<String, String>()
        headerMap["_appid"] = "22"
        mBinding.webView.loadUrl("$url&webview=1", headerMap)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // With no page history, the default back handling runs. With history, back moves the
        // WebView back one page. Every other key also returns true, so it is treated as consumed
        // without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mBinding.webView.canGoBack()) {
            super.onKeyDown(keyCode, event)
            return false
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            return true
        }
        return true

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {

        mBinding.webView.settings.run {
            javaScriptEnabled = true
        }
        mBinding.webView.clearCache(true)
        mBinding.webView.webChromeClient = WebChromeClient()
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()

            }

            // Always returns true, so the WebView never follows a link on its own and each
            // navigation goes through one of the three branches.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                val link = url.toString()
                if (link.startsWith("com.teltelin.answer") && link.endsWith("HomeView")) {
                    fetchUserStatus()
                } else if (isAppHost(link))
                    loadUrlWithCookies(link, view)
                else
                    view?.loadUrl(link)

                return true
            }
        }

        // Load the page with cookies after a short delay
        Handler().postDelayed({
            loadUrlWithCookies(URL, mBinding.webView)
        }, 500)
    }


    /**
     * Compares only the host, ignoring case, against the hosts of the login URL and the consent
     * URL. A link without a host, such as the app-scheme link, returns false.
     */
    private fun isAppHost(link: String): Boolean {
        val host = Uri.parse(link).host ?: return false
        return listOf(URL, ApiEndpoints.gdprUrl).any {
            Uri.parse(it).host.equals(host, ignoreCase = true)
        }
    }

    fun fetchUserStatus() {

        if (Connectivity.isConnected(this)) {
            // The load starts before the observer is attached, so LoginActivity's status states
            // arrive through the LiveData's latest value.
            viewModel2.loadUserStatus()
            viewModel2.userStatusLiveData.observe(this, observer2)
        } else showNoNetworkDialog()
    }

    companion object Launcher {

        fun start(activity: BaseActivity) {

            activity.startActivity(Intent(activity, GDPRActivity::class.java))
        }
    }


}
