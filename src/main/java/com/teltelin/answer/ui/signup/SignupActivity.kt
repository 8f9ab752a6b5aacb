/*
 * Runs the signup screen: it reads email and password from the form, checks them with the
 * validator, and on success asks Belnovio for a session id before sending the signup request. The
 * signup result reaches handleResult through responseHandler. A response with status 200 leads
 * straight into a login with the same form values, and any other outcome becomes a snackbar or
 * dialog. The login result goes to the inherited countryCheckObserver, and onUserLoggedIn then
 * stores the user and starts loading surveys. Every method that reads binding depends on
 * bindLayout having assigned it first.
 */
package com.teltelin.answer.ui.signup

import ai.belnovio.sdk.Belnovio
import ai.belnovio.sdk.helpers.webview.BelnovioSessionCallback
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.User
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import com.teltelin.answer.pojo.response.SignupResponse
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.login.LoginSignUpHelperActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.SnackBarUtil
import com.teltelin.answer.utils.Utility
import com.teltelin.answer.utils.validations.ValidationError
import com.teltelin.answer.utils.validations.ValidationResult
import com.teltelin.answer.utils.validations.Validator
import unnamed.ActivitySignupBinding
import unnamed.AuthViewModel
import unnamed.MissionSurveysViewModel
import unnamed.Resource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SignupActivity : LoginSignUpHelperActivity(), View.OnClickListener, TextView.OnEditorActionListener {

    // view models and validator are resolved lazily through Koin
    private val signupViewModel by lazy {
        getViewModel<AuthViewModel>()
    }
    private val userViewModel by lazy {
        getViewModel<MissionSurveysViewModel>()
    }
    private val validator by lazy {
        get<Validator>()
    }
    /**
     * A single lazily created Observer is reused, so each signup attempt registers the same
     * instance with the same owner. LiveData ignores that repeat registration, so repeated taps do
     * not stack handlers.
     */
    private val responseHandler by lazy { Observer { response: Resource<*> -> handleResult(response) } }
    private lateinit var binding: ActivitySignupBinding

    companion object {
        /**
         * Finishes the calling activity, so pressing back from signup does not return to it.
         */
        fun start(from: Activity) {
            val mainIntent = Intent(from, SignupActivity::class.java)
            from.startActivity(mainIntent)
            from.finish()
        }
    }

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // The cast assumes the binding was inflated from the layout returned by getLayoutId.
        this.binding = binding as ActivitySignupBinding
        Utility.setTremsPolicyText(this, binding.termsAndCon)
        setListeners()
    }

    private fun setListeners() {
        binding.signup.setOnClickListener(this)
        binding.login.setOnClickListener(this)
        binding.password.setOnEditorActionListener(this)
    }

    private fun handleResult(response: Resource<*>) {
        // LOADING and any other status fall into the empty branch, so progress stays visible until
        // SUCCESS or ERROR arrives.
        when (response.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // Null data, or data whose status is not 200, is handled as a failure even though
                // the resource reports SUCCESS.
                val signupResponse = response.data as SignupResponse?
                if (signupResponse != null && signupResponse.status == 200) {
                    // Progress is left showing here because the login request continues the same
                    // flow.
                    attemptLogin()
                } else {
                    hideProgress()
                    showError(response)
                }
            }

            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                DialogUtil.inform(
                    this, "${response.message}"
                ).show()
            }

            else -> {
            }
        }
    }

    private fun attemptLogin() {
        if (Connectivity.isConnected(this)) {
            val request =
                LoginRequest()
            // The credentials are read again from the fields, trimmed the same way as at signup,
            // so they match the signup request unless the user edits the fields in between.
            request.emailAddress = binding.email.text.toString().trim()
            request.pswd = binding.password.text.toString().trim()
            signupViewModel.loginResult.observe(this, countryCheckObserver)
            signupViewModel.login(request)
        } else {
            showNoNetworkDialog()
        }
    }

    private fun showError(response: Resource<*>) {
        // The message is chosen in priority order. A server message containing "Deactivated" or
        // "Invalid Request" wins first. Otherwise the first entry of errors picks a string, and
        // only after that does the raw server message or a generic text apply. For example, errors
        // = [a code containing EmailAddress_NotExists] gives email_already_error.
        var message = (response.data as SignupResponse?)?.message
        message = if ((response.data as SignupResponse?)?.message?.contains("Deactivated") == true) {
            resources.getString(R.string.deactivated_txt)
        } else if ((response.data as SignupResponse?)?.message?.contains("Invalid Request") == true) {
            resources.getString(R.string.login_err)
        } else {
            val errors: Array<String>? = (response.data as SignupResponse?)?.errors
            if (errors != null && errors.isNotEmpty()) {
                val error = errors[0]
                if (error.contains(ValidationError.EmailAddress_ValidEmail.toString())) {
                    //Invalid email address
                    resources.getString(R.string.email_invaild_error)
                } else if (error.contains(ValidationError.Password_Length.toString())) { //Invalid password
                    resources.getString(R.string.singup_password_length_txt)
                } else if (error.contains(ValidationError.Password_NonBlacklisted.toString())) { //Invalid password
                    resources.getString(R.string.password_error_signup)
                } else if (error.contains(ValidationError.EmailAddress_NotExists.toString())) { //Email already exists
                    resources.getString(R.string.email_already_error)
                } else {
                    resources.getString(R.string.some_error_occur_txt)
                }
            } else {
                // This is reached only when errors is null or empty, and it falls back to the
                // generic text when the server sent no message.
                message ?: resources.getString(R.string.some_error_occur_txt)
            }
        }
        //check email already error
        if (message.equals(resources.getString(R.string.email_already_error))) {
            // For the duplicate email case, pressing OK opens login with the typed credentials
            // prefilled.
            DialogUtil.warn(
                this, message!!,
                object : DialogUtil.Companion.OkCallback {
                    override fun onOkClick() {
                        openLogin(true)
                    }
                }).show()
        } else {
            DialogUtil.inform(
                this, message!!
            ).show()
        }
    }

    fun openLogin(addBundle: Boolean = false) {
        // With addBundle true, the untrimmed field texts are passed under the keys "email" and
        // "pass". Otherwise the bundle is null.
        LoginActivity.start(this, if (addBundle) {
            val bundle = Bundle()
            bundle.putString("email", binding.email.text.toString())
            bundle.putString("pass", binding.password.text.toString())
            bundle
        } else {
            null
        })
    }

    override fun getLayoutId() = R.layout.activity_signup

    private fun validateAndSubmit() {
        val request = SignupRequest()
        request.email = binding.email.text.toString().trim()
        request.password = binding.password.text.toString().trim()
        // Only the listed results show feedback. Any other ValidationResult reaches the empty else
        // branch and does nothing.
        when (val result = validator.validateSingUp(request)) {
            ValidationResult.SUCCESS -> submitSignup(request)

            ValidationResult.EMPTY_EMAIL -> SnackBarUtil.showSnackbar(
                this, getString(R.string.signup_email_vaild_txt)
            )

            ValidationResult.INVALID_EMAIL -> SnackBarUtil.showSnackbar(
                this, getString(R.string.signup_email_invaild_txt)
            )

            ValidationResult.EMPTY_PASSWORD -> SnackBarUtil.showSnackbar(
                this, getString(R.string.login_password_vaild_txt)
            )

            // A password that is too short and one that is too long share a single length message.
            ValidationResult.ERROR_PASSWORD_TOO_SMALL, ValidationResult.ERROR_PASSWORD_TOO_LONG -> SnackBarUtil.showSnackbar(
                this, getString(R.string.singup_password_length_txt)
            )
            else -> {}
        }
    }

    private fun submitSignup(request: SignupRequest) {
        if (Connectivity.isConnected(this)) {
            showProgress()
            // Signup is sent only after a session id arrives, and the request carries it in
            // belnovioSessionID. On failure nothing is sent.
            Belnovio.getSessionId(object : BelnovioSessionCallback {
                override fun onSuccess(sessionId: String) {
                    request.belnovioSessionID = sessionId
                    // The observer is attached before signup is called, so the result of this
                    // request is delivered to handleResult.
                    signupViewModel.signupResult().observe(this@SignupActivity, responseHandler)
                    signupViewModel.signup(request)
                }

                override fun onFailure(exception: Throwable) {
                    // not notify user for this error
                    hideProgress()
                }
            })
        } else {
            showNoNetworkDialog()
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.login -> openLogin()
            R.id.signup -> {
                // The keyboard is hidden only on the button path. Submitting from the keyboard
                // does not hide it.
                DeviceUtils.hideKeyboard(v)
                validateAndSubmit()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than landscape and portrait leave the background unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTourBackground(false, binding.coordinatorLayout)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTourBackground(true, binding.coordinatorLayout)
        }
    }

    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // Because && binds tighter than ||, this fires on any Enter key event or whenever the
        // action id is IME_ACTION_DONE.
        if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER || i == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit()
        }
        // Returning false reports the action as unhandled, so the system still applies its default
        // handling.
        return false
    }

    override fun onUserLoggedIn(userBean: User) {
        // The logged-in user is stored on the auth view model before surveys are loaded, and the
        // survey result is delivered to the inherited verificationObserver.
        signupViewModel.userData.value = userBean
        userViewModel.allSurveysData.observe(this, verificationObserver)
        userViewModel.loadAllSurveys()
    }
}
