/*
 * Shows a page in a WebView, hosted either by the home screen or by the standalone terms screen.
 * bindView must run first: it stores the binding and host, then readArguments takes what
 * newInstance packed and maps bundled policy or terms asset paths to online addresses by the
 * stored country code, and loadContent configures and loads the web view. A WebViewClient toggles
 * the progress bar as pages start, finish or fail, and retitles the host toolbar when a link leads
 * to a policy or terms page.
 */
package com.teltelin.answer.ui.termsPolicy

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.CookieManager
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.utils.Connectivity
import unnamed.ApiEndpoints.ApiUrls
import unnamed.BaseFragment
import unnamed.FragmentTermsPolicyBinding
import androidx.databinding.ViewDataBinding
import unnamed.PreferenceStore

class TermsPolicyFragment : BaseFragment() {

    var type: Int = 0
    var url: String = ""
    var title: String = ""
    private var isLocal:Boolean = false
    lateinit var binding: FragmentTermsPolicyBinding
    private lateinit var mActivity: BaseActivity
    /**
     * Resolved from Koin on first access through KoinPreferenceLazy, with no qualifier and no
     * parameters.
     */
    val preferences: PreferenceStore by lazy(KoinPreferenceLazy(this, null, null))

    private fun readArguments() {
        this.type = arguments?.getInt("type") ?: 0
        this.url = arguments?.getString("url") ?: ""
        this.title = arguments?.getString("tittle") ?: ""
        // Unlike the reads above, requireArguments throws if the fragment was built without
        // arguments instead of through newInstance.
        this.isLocal = requireArguments().getBoolean("isLocal", false)
        // Bundled privacy policy and terms pages are swapped for the online ones matching the stored country code
        if (isLocal) {
            this.url = resolveUrl(url)
        }
    }

    /**
     * Sent only when a remote page is loaded while connected; the isLocal path loads without them.
     */
    private fun buildHeaders(): Map<String, String> {
        return HashMap<String, String>().apply {
            put("_appid", "22")
            put("App_Version", "21")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_terms_and_privacy
    }

    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding = binding as FragmentTermsPolicyBinding
        mActivity = getActivity() as BaseActivity
        readArguments()
        loadContent()
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Only the two exact asset paths, compared ignoring case, are replaced: country code US or CA
     * picks the address from ApiUrls, any other value picks the international page, and any other
     * url returns unchanged. For example privacy_policy.html with code "FR" yields the
     * international privacy page.
     */
    fun resolveUrl(url: String): String {
        var resolvedUrl = url
        if (url.equals("file:///android_asset/html/privacy_policy.html", true)) {
            if (preferences.getString("country_code") == "US" || preferences.getString(
                            "country_code"
                    ) == "CA"
            ) {
                resolvedUrl = ApiUrls.privacyPolicyUrl()
            } else {
                resolvedUrl = "https://www.rewardsapp.example/privacy-policy-intl/"
            }

        } else if (url.equals("file:///android_asset/html/terms.html", true)) {
            if (preferences.getString("country_code") == "US" || preferences.getString(
                            "country_code"
                    ) == "CA"
            ) {
                resolvedUrl = ApiUrls.termsUrl()
            } else {
                resolvedUrl = "https://www.rewardsapp.example/terms-of-use-intl/"
            }

        }

        return resolvedUrl
    }

    companion object {
        val TYPE_HOME = 1
        val TYPE_TERMS = 2

        fun newInstance(type: Int, url: String, title: String, isLocal:Boolean): TermsPolicyFragment {
            val fragment = TermsPolicyFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putString("url", url)
            args.putString("tittle", title)
            args.putBoolean("isLocal", isLocal)
            fragment.arguments = args
            return fragment
        }
    }

    fun loadContent() {
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.domStorageEnabled = true
        // Built-in zoom controls stay off only when the title equals the help-center string.
        if (title != activity?.getString(R.string.help_center_txt)) settings.builtInZoomControls = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true

        // For the session reset address, cache, form data and all cookies are cleared before
        // loading, so that page starts without stored session data.
        if (url.contains(ApiUrls.sessionResetUrl())) {
            val cookieManager: CookieManager
            binding.webView.clearCache(true)
            binding.webView.clearFormData()
            cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)

                // Bundled pages are shown without the progress indicator
                this@TermsPolicyFragment.isLocal = url?.contains("privacy_policy.html")!! || url!!.contains("terms.html")

                // isLocal was just recomputed from the starting page, so the spinner shows only
                // for other pages and only while connected.
                if (!isLocal) {
                    if (Connectivity.isConnected(mActivity)) {
                        showProgress()
                    }

                }
            }

            override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(webView, request, error)
                hideProgress()
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                // Returning false lets the WebView follow every link itself; this check only
                // updates the toolbar title.
                if (url.toString().contains("privacy_policy.html")) {
                    showTitle(getString(R.string.policy_txt))
                } else if (url.toString().contains("terms.html")) {
                    showTitle(getString(R.string.terms_services_txt))
                }
                return false
            }
        }

        // isLocal still holds the argument flag here, so a url that resolveUrl turned online also
        // loads without headers or a connectivity check; otherwise no connection shows the host's
        // no-network dialog.
        if (isLocal) {
            binding.webView.loadUrl(url)
        } else {
            if (Connectivity.isConnected(mActivity))
                binding.webView.loadUrl(url, buildHeaders())
            else
                mActivity.showNoNetworkDialog()
        }
    }

    fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun showTitle(title: String) {
        // Type 1 (TYPE_HOME) means the host is HomeActivity; any other type casts the host to
        // TermsPolicyActivity.
        if (type == 1) {
            (getActivity() as HomeActivity).setToolbarTitle(title, false)
        } else {
            (getActivity() as TermsPolicyActivity).showTitle(title, false)
        }
    }
}
