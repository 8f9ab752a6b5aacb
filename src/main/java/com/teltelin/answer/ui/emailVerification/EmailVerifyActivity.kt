/*
 * Shows the user's email from the view model and waits for it to be verified, with buttons to
 * resend the mail, check again, switch to SMS verification or log out. Each button's method first
 * checks connectivity, then attaches an observer to a view-model stream and starts a request. The
 * results come back to onResendResult or onCheckResult, which turn each Resource state into a
 * progress indicator, a dialog or navigation. A verified result moves on to the honesty pledge
 * screen, and pressing back does not leave this screen.
 */
package com.teltelin.answer.ui.emailVerification

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.teltelin.answer.R
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.honestypledge.HonestyPledgeActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import unnamed.ActivityEmailVerifyBinding
import unnamed.EmailVerifyViewModel
import androidx.databinding.ViewDataBinding
import unnamed.MissionSurveysViewModel
import unnamed.Resource
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EmailVerifyActivity : BaseActivity(), View.OnClickListener {
    val emailViewModel: EmailVerifyViewModel by lazy {
        getViewModel()
    }
    val smsViewModel: MissionSurveysViewModel by lazy {
        getViewModel()
    }
    /**
     * Both observers are built once and reused, so repeated clicks pass the same instance to
     * observe rather than a new one each time.
     */
    private val checkObserver: Observer<Resource<*>> by lazy {
        Observer<Resource<*>> { response -> onCheckResult(response) }
    }
    val resendObserver: Observer<Resource<*>> by lazy {
        Observer<Resource<*>> { onResendResult(it) }
    }
    lateinit var mBinding: ActivityEmailVerifyBinding
    /**
     * Set in initViews before any click listener is attached, so the resend dialog can read it.
     */
    private lateinit var mEmail: String

    override fun getLayoutId(): Int = R.layout.activity_email_verify

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.mBinding = binding as ActivityEmailVerifyBinding

        initViews()
    }

    // Back navigation is disabled until the email is verified.
    override fun onBackPressed() {}

    private fun initViews() {
        mEmail = emailViewModel.userEmail
        mBinding.emailText.text = mEmail
        mBinding.resendEmailButton.text = resources.getString(R.string.resent_email)
        mBinding.logoutButton.setOnClickListener(this)
        mBinding.checkAgainButton.setOnClickListener(this)
        mBinding.resendEmailButton.setOnClickListener(this)
        mBinding.verifySmsInsteadButton.setOnClickListener(this)
    }

    /**
     * Hides the keyboard first, then dispatches on the clicked view's id; an id that matches no
     * branch does nothing.
     */
    override fun onClick(view: View) {
        DeviceUtils.hideKeyboard(view)
        when (view.id) {
            R.id.logout -> loadDataIfConnected()
            R.id.btn_check_again -> checkVerification()
            R.id.btn_resed_email -> resendEmail()
            R.id.verify_sms_instead -> switchToSmsVerify()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            // Landscape passes false and portrait passes true to setTourBackground; other
            // orientation values leave the background as it is.
            Configuration.ORIENTATION_LANDSCAPE -> setTourBackground(false, mBinding.root)
            Configuration.ORIENTATION_PORTRAIT -> setTourBackground(true, mBinding.root)
        }
    }

    fun onResendResult(response: Resource<*>) {
        when (response.status) {
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                // The payload is treated as the general response type so that only its status
                // field is checked; a null payload or any status other than 200 shows the generic
                // error dialog.
                val accVerifyResponse: GeneralResponse? = response.data as ResendAccVerificationResponse?

                if (accVerifyResponse != null && accVerifyResponse.status == 200) {
                    DialogUtil.inform( this, "${getString(R.string.email_send_txt)} $mEmail\n${
                        getString(R.string.please_verify_txt)
                    }.")
                        .show()
                } else {
                    DialogUtil.inform(this, getString(R.string.some_error_occur_txt))
                        .show()
                }
            }
            Resource.ResourceStatus.ERROR -> {
                hideProgress()

                // Progress is hidden before the dialog is shown, so the error path does not leave
                // the indicator on screen.
                DialogUtil.inform(
                    this,
                    response.message.toString()
                ).show()
            }
            Resource.ResourceStatus.LOADING -> showProgress()
        }
    }

    fun onCheckResult(response: Resource<*>) {
        when (response.status) {
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()

                if (response.data != null) {
                    val allSurveyData: SurveysResponse = response.data as SurveysResponse

                    // The verified flag on the surveys response decides the outcome: true opens
                    // the honesty pledge, and false tells the user the email is still unverified.
                    if (allSurveyData.verified) {
                        HonestyPledgeActivity.start(this)
                    } else {
                        DialogUtil.inform(this, getString(R.string.email_verify_status_txt))
                            .show()
                    }
                } else
                    DialogUtil.inform(this, getString(R.string.some_error_occur_txt)).show()
            }
            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                DialogUtil.inform(this, response.message.toString()).show()
            }
            Resource.ResourceStatus.LOADING -> showProgress()
        }
    }

    fun resendEmail() {
        if (Connectivity.isConnected(this)) {
            // The observer is attached before the request starts, so any state the request posts
            // reaches onResendResult.
            emailViewModel.callback.observe(this, resendObserver)
            emailViewModel.sendEmailVerification()
        } else
            showNoNetworkDialog()
    }

    fun checkVerification() {
        if (Connectivity.isConnected(this)) {
            // Verification is checked by loading all surveys and reading the verified flag from
            // that response in onCheckResult.
            smsViewModel.allSurveysData.observe(this, checkObserver)
            smsViewModel.loadAllSurveys()
        } else
            showNoNetworkDialog()
    }

    fun switchToSmsVerify() {
        if (Connectivity.isConnected(this)) {
            // Opens phone verification only when online; offline shows the same no-network dialog
            // as the other actions.
            PhoneVerifyActivity.launch(this, false)
        } else
            showNoNetworkDialog()
    }

    companion object Launcher {

        /**
         * Starts this screen and then finishes the calling activity, so that activity is not left
         * underneath it.
         */
        fun start(activity: BaseActivity) {
            Intent(activity, EmailVerifyActivity::class.java).also {
                activity.startActivity(it)
            }
            activity.finish()
        }
    }
}
