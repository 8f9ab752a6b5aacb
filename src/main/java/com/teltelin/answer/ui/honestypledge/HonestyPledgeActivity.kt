/*
 * Shows a pledge screen that can be entered only through its launcher. The launcher sets the view
 * model's honestyPledge flag to "true" before starting the screen. bindLayout reads the flag and
 * resets it at once, so the pass works a single time, and sends the user to login unless it read
 * "true". Confirming the pledge sets the flag again and moves on to home.
 */
package com.teltelin.answer.ui.honestypledge

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.utils.SnackBarUtil
import unnamed.HonestyPledgeBinding
import androidx.databinding.ViewDataBinding

class HonestyPledgeActivity : BaseActivity() {

    companion object Launcher {
        fun start(currActivity: BaseActivity) {
            // The pass that the screen takes once; a screen not opened from here goes to login.
            currActivity.viewModel.honestyPledge = "true"
            val launchHomeActivityIntent = Intent(currActivity, HonestyPledgeActivity::class.java)
            currActivity.startActivity(launchHomeActivityIntent)
            // Finishing the caller means pressing back on the pledge screen does not return to it.
            currActivity.finish()
        }
    }

    lateinit var honestyBinding: HonestyPledgeBinding
    override fun getLayoutId(): Int = R.layout.activity_honesty_pledge

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.honestyBinding = binding as HonestyPledgeBinding
        SnackBarUtil.showSnackbar(this, resources.getString(R.string.email_verification_txt))
        // The value is captured before the reset, so the check below still sees what the launcher
        // set while any later bind sees "false".
        val honestyPledge = viewModel.honestyPledge
        viewModel.honestyPledge = "false"
        // The comparison ignores case, so "TRUE" also passes.
        if (!honestyPledge.equals("true", true)) {
            // bindLayout keeps running after this call, so the click listeners are still attached
            // while the screen finishes.
            LoginActivity.start(this, null)
        }
        setupClickListeners()
    }

    fun setupClickListeners() {
        honestyBinding.confirmButton.setOnClickListener(::onPledgeConfirmed)
    }

    private fun onPledgeConfirmed(view: View) {
        viewModel.honestyPledge = "true"
        HomeActivity.start(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait change the background: true for portrait and false for
        // landscape; any other orientation value leaves it as it is.
        newConfig.let {
            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setTourBackground(false, honestyBinding.root)
            } else if (it.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setTourBackground(true, honestyBinding.root)
            }
        }
    }
}
