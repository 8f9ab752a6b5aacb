/*
 * Collects a phone number, sends it for verification and opens the PIN screen when the reply
 * reports status 200. The TextWatcher enables the send button only once the field holds at least
 * 10 characters. A click checks connectivity, subscribes responseObserver to the view model's
 * result and then starts the request. The LOADING, SUCCESS and ERROR states of that request drive
 * the progress indicator and the dialogs. The companion's resendHidden flag is static state:
 * launch sets it before the activity starts, bindLayout reads it to show or hide the email link,
 * and the success path passes it on to PinVerifyActivity.
 */
package com.teltelin.answer.ui.phoneVerification

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.teltelin.answer.R
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.emailVerification.EmailVerifyActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityPhoneVerifyBinding
import unnamed.PhoneVerifyViewModel
import unnamed.Resource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.databinding.ViewDataBinding

class PhoneVerifyActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var phoneVerifyBinding: ActivityPhoneVerifyBinding


    override val viewModel: PhoneVerifyViewModel by viewModel()
    /**
     * Created lazily and only once, so every verify click hands the same observer instance to the
     * LiveData.
     */
    private val responseObserver: Observer<Resource<GeneralResponse?>> by lazy {
        Observer<Resource<GeneralResponse?>> { resource -> handleResponse(resource) }
    }

    fun handleResponse(resource: Resource<GeneralResponse?>) {
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> showProgress()
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                // The data is cast to ResendAccVerificationResponse, so it must be that type or
                // null; null data gives a null status and falls through to the dialog branch.
                if ((resource.data as ResendAccVerificationResponse?)?.status == 200) {
                    // Passes this screen's own resendHidden on, so the PIN screen hides its
                    // start-again link exactly when this screen hid its email link; launch also
                    // finishes this activity.
                    PinVerifyActivity.launch(this@PhoneVerifyActivity, resendHidden)

                } else {
                    // The reply's message goes through the view model's formatMessage before it is
                    // shown.
                    DialogUtil.inform(this@PhoneVerifyActivity,
                        viewModel.formatMessage(this@PhoneVerifyActivity,  (resource.data as ResendAccVerificationResponse?)?.message.toString())
                    )
                        .show()
                }
            }

            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                DialogUtil.inform(this@PhoneVerifyActivity,
                    resource.message.toString()
                )
                    .show()
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_phone_verify

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.phoneVerifyBinding = binding as ActivityPhoneVerifyBinding
        // The flag must already be set, through launch or setResendHidden, before this activity is
        // created; INVISIBLE keeps the link's space in the layout.
        if (resendHidden) {
            this.phoneVerifyBinding.txtVerifyEmail.visibility = View.INVISIBLE
        } else {
            this.phoneVerifyBinding.txtVerifyEmail.visibility = View.VISIBLE
        }
        bindListeners()
    }

    private fun bindListeners() {
        phoneVerifyBinding.logout.setOnClickListener(this)
        phoneVerifyBinding.btnVerifyPhone.setOnClickListener(this)
        phoneVerifyBinding.txtVerifyEmail.setOnClickListener(this)
        phoneVerifyBinding.edtPhone.addTextChangedListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation: Int = newConfig.orientation
        // Only landscape and portrait change the background; any other orientation value leaves it
        // as it was.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTourBackground(false, phoneVerifyBinding.root)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTourBackground(true, phoneVerifyBinding.root)
        }
    }

    //Text watcher
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // Counts raw characters, spaces included: with 9 characters the button stays disabled with
        // the plain background, and a 10th character enables it and switches to the purple one.
        if (phoneVerifyBinding.edtPhone.text.toString().length != 0 && phoneVerifyBinding.edtPhone.text.toString().length >= 10) {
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

    fun verifyPhone() {
        if (Connectivity.isConnected(this)) {
            val verifyPhoneRequest = VerifyPhoneRequest()
            // Trimmed only here, so leading or trailing spaces that counted toward the
            // 10-character gate are not sent.
            verifyPhoneRequest.phone = phoneVerifyBinding.edtPhone.text.toString().trim()
            // Runs on every click; LiveData ignores a repeat observe of the same observer for the
            // same owner, so one subscription remains.
            viewModel.verifyPhoneResult().observe(this, responseObserver)
            viewModel.verifyPhone(verifyPhoneRequest)
        } else {
            showNoNetworkDialog()
        }
    }

    fun openEmailVerification() {
        if (Connectivity.isConnected(this)) {
            EmailVerifyActivity.start(this)
        } else {
            showNoNetworkDialog()
        }
    }

    override fun onClick(v: View) {
        // The keyboard is hidden on every click, before dispatching on the view id.
        DeviceUtils.hideKeyboard(v)
        when (v.id) {
            R.id.btn_verify_phone -> verifyPhone()
            R.id.txt_verify_email -> openEmailVerification()
            // The logout view is routed to loadDataIfConnected rather than to a method of this
            // class.
            R.id.logout -> loadDataIfConnected()
        }
    }

    /**
     * Left empty without calling super, so the back button does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    companion object {
        // When set, the email verification link is hidden
        @JvmField var resendHidden = false

        /**
         * Writes the static flag before starting the activity, because the new instance reads it
         * in bindLayout; it then finishes the calling activity, which leaves the back stack.
         */
        fun launch(
            activity: BaseActivity,
            hideResend: Boolean
        ) {
            setResendHidden(hideResend)
            activity.startActivity(Intent(activity, PhoneVerifyActivity::class.java))
            activity.finish()
        }

        /**
         * The value stays in the static field across instances until it is set again.
         */
        fun setResendHidden(status: Boolean) {
            resendHidden = status
        }
    }


}
