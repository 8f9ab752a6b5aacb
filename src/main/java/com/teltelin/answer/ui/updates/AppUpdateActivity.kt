/*
 * Reached through start, which opens this screen with an updateType extra and finishes the calling
 * activity, so going back does not return to that activity. bindLayout wires the update button to
 * a store intent for this app's own package name.
 */
package com.teltelin.answer.ui.updates

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import unnamed.ActivityUpgradeBindingImpl

/**
 * Shown instead of the app when the global settings ask for an app update (XX_APP_UPDATE): its
 * button opens the app's store page.
 */
class AppUpdateActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_upgrade

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        (binding as ActivityUpgradeBindingImpl).btnUpdate.setOnClickListener {
            // packageName is this app's own, so the store page opened is always this app's.
            val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            // resolveActivity gives null when no installed app handles the market: scheme. The
            // click then does nothing instead of throwing ActivityNotFoundException.
            if (storeIntent.resolveActivity(packageManager) != null) startActivity(storeIntent)
        }
    }

    companion object {
        fun start(activity: BaseActivity, updateType: Int) {
            val intent = Intent(activity, AppUpdateActivity::class.java)
            intent.putExtra("updateType", updateType)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
