/*
 * Shows one TermsPolicyFragment under a toolbar with a back arrow. Launcher.start packs the url,
 * title and local flag into intent extras, and bindLayout reads them back, titles the toolbar and
 * swaps the fragment into the container. The fragment later calls showTitle to retitle the toolbar
 * as its web view moves between pages.
 */
package com.teltelin.answer.ui.termsPolicy

import android.content.Intent
import android.os.Bundle
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import unnamed.ActivityTermsPolicyBinding
import androidx.databinding.ViewDataBinding

class TermsPolicyActivity : BaseActivity() {

    lateinit var webViewBinding: ActivityTermsPolicyBinding

    lateinit var url: String
    var isLocal = false
    var pageTitle = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_terms_policy
    }

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.webViewBinding = binding as ActivityTermsPolicyBinding
        url = intent.getStringExtra("url") + ""
        isLocal = intent.getBooleanExtra("isLocal", false)
        pageTitle = intent.getStringExtra("tittle") + ""
        setupToolbar()
        // The fragment is always given TYPE_TERMS, so its showTitle calls come back to this
        // activity rather than HomeActivity.
        val fragment = TermsPolicyFragment.newInstance(TermsPolicyFragment.TYPE_TERMS, url, pageTitle, isLocal)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    fun showTitle(title: String, isShowMenu: Boolean) {
        webViewBinding.toolbarLayout.toolbarTitle.text = title
    }

    private fun setupToolbar() {

        webViewBinding.toolbarLayout.toolbarTitle.text = pageTitle

        webViewBinding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back)
        webViewBinding.toolbarLayout.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    companion object Launcher {
        /**
         * isLocal defaults to true, so callers get asset-to-online url mapping in the fragment
         * unless they pass false.
         */
        fun start(
                activity: BaseActivity,
                url: String,
                tittle: String,
                isLocal: Boolean = true
        ) {
            val starter = Intent(activity, TermsPolicyActivity::class.java)
            starter.putExtra("url", url)
            // The key is spelled "tittle" here, in bindLayout and in the fragment, and all of them
            // must match.
            starter.putExtra("tittle", tittle)
            starter.putExtra("isLocal", isLocal)
            activity.startActivity(starter)
        }
    }
}
