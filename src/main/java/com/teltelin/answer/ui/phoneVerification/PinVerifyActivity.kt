/*
 * Collects the PIN sent for a phone number, submits it and continues to HonestyPledgeActivity when
 * the reply reports status 200. The header shows the number taken from the view model. The
 * TextWatcher enables the verify button once the PIN field holds at least 4 characters. A click
 * checks connectivity, subscribes responseObserver and starts the request, and the request's
 * states drive progress and dialogs. The static resendHidden flag, set by launch before the
 * activity starts, hides the start-again link in bindLayout; on success it also causes a stored
 * preference under a fixed key to be reset to 0 before moving on.
 */
package com.teltelin.answer.ui.phoneVerification

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.teltelin.answer.R
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.emailVerification.EmailVerifyActivity
import com.teltelin.answer.ui.honestypledge.HonestyPledgeActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseFormBinding
import unnamed.PinVerifyViewModel
import unnamed.PreferenceStore
import unnamed.Resource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.databinding.ViewDataBinding

class PinVerifyActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var phoneVerifyBinding: BaseFormBinding

    override val viewModel: PinVerifyViewModel by viewModel()

    /**
     * Created lazily and only once, so repeated verify clicks reuse the same observer instance.
     */
    private val responseObserver: Observer<Resource<GeneralResponse?>> by lazy {
        Observer<Resource<GeneralResponse?>> { resource -> handleResponse(resource) }
    }

    fun handleResponse(resource: Resource<GeneralResponse?>) {
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> showProgress()
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                // Data must be a ResendAccVerificationResponse or null; null data yields a null
                // status and goes to the dialog branch.
                if ((resource.data as ResendAccVerificationResponse?)?.status == 200) {
                    // The preference is written only when resendHidden is set; otherwise the
                    // pledge screen opens with the stored value unchanged.
                    if (resendHidden) {
                        preferences.putLong(
                            "apm-03_time",
                            0
                        )
                    }
                    HonestyPledgeActivity.start(this@PinVerifyActivity)
                } else {
                    // The reply's message is passed through the view model's formatMessage before
                    // it is displayed.
                    DialogUtil.inform(this@PinVerifyActivity,
                        viewModel.formatMessage(this@PinVerifyActivity,  (resource.data as ResendAccVerificationResponse?)?.message.toString())
                    )
                        .show()
                }
            }

            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                DialogUtil.inform(this@PinVerifyActivity,
                    resource.message.toString()
                )
                    .show()
            }
        }
    }

    /**
     * Koin's inject resolves lazily, so the store is looked up on first use in the success path,
     * even though it is declared after handleResponse.
     */
    private val preferences: PreferenceStore by inject()

    override fun getLayoutId(): Int =
        R.layout.activity_pin_verify

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.phoneVerifyBinding = binding as BaseFormBinding
        // resendHidden must be set before creation, normally by launch; INVISIBLE keeps the link's
        // layout space.
        if (resendHidden) {
            this.phoneVerifyBinding.txtStartAgain.visibility = View.INVISIBLE
        } else {
            this.phoneVerifyBinding.txtStartAgain.visibility = View.VISIBLE
        }
        bindListeners()
    }

    private fun bindListeners() {
        // The number comes from the view model with a leading space, and it is set once each time
        // the layout is bound.
        phoneVerifyBinding.txtPhone.text = " ${viewModel.phoneNumber()}"
        phoneVerifyBinding.logout.setOnClickListener(this)
        phoneVerifyBinding.btnVerifyPhone.setOnClickListener(this)
        phoneVerifyBinding.txtStartAgain.setOnClickListener(this)
        phoneVerifyBinding.edtPin.addTextChangedListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation: Int = newConfig.orientation
        // Only landscape and portrait switch the background; other orientation values leave it
        // unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTourBackground(false, phoneVerifyBinding.root)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTourBackground(true, phoneVerifyBinding.root)
        }
    }

    //Text Watcher
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // Counts raw characters: a 3-character PIN keeps the button disabled, and a 4th character
        // enables it with the purple background.
        if (phoneVerifyBinding.edtPin.text.toString().length != 0 && phoneVerifyBinding.edtPin.text.toString().length >= 4) {
            phoneVerifyBinding.btnVerifyPhone.background = ContextCompat.getDrawable(this,
                R.drawable.bg_phone_btn_purple
            )
            phoneVerifyBinding.btnVerifyPhone.isEnabled = true
        } else {
            phoneVerifyBinding.btnVerifyPhone.background = ContextCompat.getDrawable(this,
                R.drawable.bg_phone_btn
            )
            phoneVerifyBinding.btnVerifyPhone.isEnabled = false
        }
    }

    fun verifyPin() {
        if (Connectivity.isConnected(this)) {
            val verifyPinRequest = VerifyPinRequest()
            // Trimmed only here, so spaces that counted toward the 4-character gate are not sent.
            verifyPinRequest.pin = phoneVerifyBinding.edtPin.text.toString().trim()
            // Called on every click; observing again with the same observer and owner adds no
            // second subscription.
            viewModel.verifyPinResult().observe(this, responseObserver)
            viewModel.verifyPin(verifyPinRequest)
        } else {
            showNoNetworkDialog()
        }
    }

    private fun startAgain() {
        if (Connectivity.isConnected(this)) {
            // Opens EmailVerifyActivity, the same screen the phone step's email link opens, and
            // only when connected.
            EmailVerifyActivity.start(this)
        } else {
            showNoNetworkDialog()
        }
    }

    override fun onClick(v: View) {
        // Every click hides the keyboard before it is dispatched by view id.
        DeviceUtils.hideKeyboard(v)
        when (v.id) {
            R.id.btn_verify_phone -> verifyPin()
            R.id.txt_start_again -> startAgain()
            R.id.logout -> loadDataIfConnected()
        }
    }

    /**
     * Empty and without a super call, so the back button does nothing here.
     */
    override fun onBackPressed() {
    }

    companion object {
        // When set, the start-again link is hidden
        @JvmField var resendHidden = false

        /**
         * Sets the static flag before the new instance reads it in bindLayout, then finishes the
         * calling activity.
         */
        fun launch(
            activity: BaseActivity,
            hideResend: Boolean
        ) {
            setResendHidden(hideResend)
            activity.startActivity(Intent(activity, PinVerifyActivity::class.java))
            activity.finish()
        }

        /**
         * This field is separate from PhoneVerifyActivity's flag, so each screen keeps its own
         * value until it is set again.
         */
        fun setResendHidden(status: Boolean) {
            resendHidden = status
        }
    }


}
