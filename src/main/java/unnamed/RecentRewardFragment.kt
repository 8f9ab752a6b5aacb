/*
 * Shows a web page in this fragment's WebView, picking the start address from the "type" argument
 * set by newInstance. bindView runs first: it reads the argument, builds url, clears history and
 * cache, and calls setupWebView only when the device is online. setupWebView applies the settings
 * and installs a client that shows the progress bar while a page loads. That client sends every
 * navigation back through loadUrlIfConnected, and the start page loads one second later. Every
 * loadUrl call here sends the buildHeaders map. goBackIfPossible lets the host step back through
 * the WebView's history.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.teltelin.answer.R
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.WebUtils
import java.net.URLEncoder
import unnamed.ApiEndpoints.ApiUrls
import unnamed.ApiEndpoints.BaseUrls

class RecentRewardFragment : BaseFragment() {
    private lateinit var binding: FragmentRecentRewardBinding
    private lateinit var mActivity: HomeActivity
    /**
     * Read in bindView; 1 shows the reload button and starts at the web login URL, 2 also sets
     * cookies for the rewards URL before loading, and any other value starts at the rewards URL
     * without cookies.
     */
    private var type = 0
    /**
     * Assigned on both branches of bindView, so setupWebView must only run after bindView.
     */
    private lateinit var url: String

    private fun setupWebView() {
        // Cookies are set before the first load so the rewards request carries them.
        if (type == 2) {
            WebUtils.setCookiesOnURL(ApiUrls.getRewardsUrl(), binding.webView)
        }
        configureWebSettings()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.layoutProgress.progressBar.setVisibility(View.GONE)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.layoutProgress.progressBar.setVisibility(View.VISIBLE)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A failed load never reaches onPageFinished normally, so the bar is hidden here
                // too.
                binding.layoutProgress.progressBar.setVisibility(View.GONE)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                val mUrl = url.toString()
                // The session cookie goes only to the site's own host
                if (Uri.parse(mUrl).host.equals(Uri.parse(BaseUrls.baseUrl).host, ignoreCase = true))
                    WebUtils.setCookiesOnURL(mUrl, view)
                loadUrlIfConnected(mUrl)
                // Returning true stops the WebView from navigating by itself, so each link click
                // passes the connectivity check and carries the extra headers.
                return true
            }
        }

        // The flag is joined with "&", so it becomes its own parameter only if url already has a
        // query part.
        Handler().postDelayed({ loadUrlIfConnected("$url&webview=1") }, 1000)
    }

    override fun getLayoutId() = R.layout.fragment_recent_reward
    override fun bindView(viewDataBinding: ViewDataBinding, rootView: View) {
        binding = viewDataBinding as FragmentRecentRewardBinding
        mActivity = activity as HomeActivity
        type = requireArguments().getInt("type")
        if (type == 1) {
            binding.btnReload.setVisibility(View.VISIBLE)
            // Only the redirect address is URL-encoded, so its own "?" and "&" stay inside the url
            // parameter; the token is appended as it is.
            url = BaseUrls.getWebLoginUrl() + mActivity.viewModel.getToken() + "&url=" + URLEncoder.encode(ApiUrls.getRedirectUrl(), "UTF-8")
            binding.btnReload.setOnClickListener {
                // Reloads the page currently shown
                val current = binding.webView.url
                // The URL is null before any page has loaded, so a click then does nothing.
                if (current != null) {
                    binding.webView.loadUrl(current, buildHeaders())
                }
            }
        } else {
            binding.btnReload.setVisibility(View.GONE)
            url = ApiUrls.getRewardsUrl()
        }
        // Together with LOAD_NO_CACHE in the settings, this keeps earlier pages and cached content
        // from showing.
        binding.webView.clearHistory()
        binding.webView.clearCache(true)

        if (Connectivity.isConnected(activity)) {
            setupWebView()
        } else mActivity.showNoNetworkDialog()
    }

    /**
     * A false result tells the caller to fall back to its own back handling.
     */
    fun goBackIfPossible(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    private fun loadUrlIfConnected(urlString: String) {
        if (Connectivity.isConnected(activity)) {
            AppLogs.e("URL", urlString)
            binding.webView.loadUrl(urlString, buildHeaders())
        } else {
            // No load will start, so nothing else would hide the bar.
            binding.layoutProgress.progressBar.setVisibility(View.GONE)
            mActivity.showNoNetworkDialog()
        }
    }

    // Extra headers sent with every page load
    fun buildHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap<String, String>()
        headers["_appid"] = "22"
        headers["App_Version"] = "21"
        return headers
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        val webView = binding.webView
        webView.setInitialScale(1)
        val webSettings: WebSettings = webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setUseWideViewPort(true)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setAllowFileAccess(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        webView.setScrollbarFadingEnabled(false)
        webView.setPadding(10, 10, 10, 10)
        webView.setWebChromeClient(WebChromeClient())
    }

    companion object {
        /**
         * Keeps type in the arguments bundle so bindView can read it with requireArguments, also
         * after the fragment is recreated.
         */
        fun newInstance(type: Int): RecentRewardFragment {
            val recentRewardFragment = RecentRewardFragment()
            val args: Bundle = Bundle()
            args.putInt("type", type)
            recentRewardFragment.setArguments(args)
            return recentRewardFragment
        }
    }
}
