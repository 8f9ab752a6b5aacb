/*
 * Login screen. It reads email and password, checks them with a Koin-provided Validator and, when
 * they are valid and the device is online, starts loginViewModel.login while observing loginResult
 * with countryCheckObserver. Link intents that arrive while the screen is open are held in
 * pendingIntent. onUserLoggedIn swaps that intent in and passes any message, title or link extras
 * on to HomeActivity. The launcher clears the task, so login starts a fresh back stack.
 */
package com.teltelin.answer.ui.login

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
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.signup.SignupActivity
import com.teltelin.answer.ui.termsPolicy.TermsPolicyActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.SnackBarUtil
import com.teltelin.answer.utils.Utility
import com.teltelin.answer.utils.validations.ValidationResult
import com.teltelin.answer.utils.validations.Validator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiEndpoints
import androidx.databinding.ViewDataBinding
import unnamed.LoginViewModel
import unnamed.SurveyBindingBase

class LoginActivity : LoginSignUpHelperActivity(), View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Resolved from Koin on first access, not when the activity is constructed.
     */
    val validator: Validator by lazy { get<Validator>() }
    override fun getLayoutId(): Int = R.layout.activity_login

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        DeviceUtils.updateDeviceDetails(this)
        loginBinding = binding as SurveyBindingBase
        Utility.setTremsPolicyText(this, loginBinding.termsAndCon)
        setupViews()
    }

    private fun setupViews() {
        loginBinding.primaryButton.setOnClickListener(this)
        loginBinding.secondaryButton.setOnClickListener(this)
        loginBinding.tertiaryButton.setOnClickListener(this)
        loginBinding.secondaryInput.setOnEditorActionListener(this)
        // Any extras count, so a bundle that holds only link data gets null from both lookups and
        // the fields stay empty.
        if (intent.extras != null) {
            loginBinding.inputField.setText(intent.extras?.getString("email"))
            loginBinding.secondaryInput.setText(intent.extras?.getString("pass"))
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Dispatch is by view id; these ids must match the three buttons registered in setupViews.
        if (id == R.id.btn_login) {
            DeviceUtils.hideKeyboard(view)
            attemptLogin()
        } else if (id == R.id.btn_forgot_pwd) {
            val url = ApiEndpoints.ApiUrls.url
            val title = getString(R.string.forgot_password_title)
            TermsPolicyActivity.start(this, url, title, false)
        } else if (id == R.id.btn_signup) {
            SignupActivity.start(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.let {
            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setTourBackground(false, loginBinding.coordinatorLayout)
            } else if (it.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setTourBackground(true, loginBinding.coordinatorLayout)
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // For IME actions the event can be null, so the safe call yields null and only actionId
        // decides; returning false leaves the event unconsumed so default handling still runs.
        if ((event?.keyCode == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            attemptLogin()
        }
        return false
    }

    fun attemptLogin() {
        val request = LoginRequest()
        request.emailAddress = loginBinding.inputField.text.toString().trim()
        request.pswd = loginBinding.secondaryInput.text.toString().trim()
        // Inputs are trimmed first, so whitespace-only fields count as empty; results other than
        // the three matched below produce no message.
        val validationResult = validator.validateLogin(request)
        when {
            validationResult === ValidationResult.EMPTY_EMAIL -> SnackBarUtil.showSnackbar(this, getString(R.string.login_email_vaild_txt))
            validationResult === ValidationResult.EMPTY_PASSWORD -> SnackBarUtil.showSnackbar(this, getString(R.string.login_password_vaild_txt))
            validationResult === ValidationResult.SUCCESS -> {
                performLogin(request)
            }
        }
    }

    /**
     * Only intents that carry a link key replace pendingIntent; other new intents leave the
     * previous one in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.let {
            if (it.hasExtra("weblink") || it.hasExtra("deeplink") || it.hasExtra("dynamic_link_key")) {
                pendingIntent = it
            }
        }
    }

    // link intent delivered while this screen was already open
    private var pendingIntent: Intent? = null

    override fun onUserLoggedIn(user: User) {
        loginViewModel.userData.value = user
        // Swapping in the held link intent makes the bundle read below carry its extras instead of
        // the launch extras.
        pendingIntent?.let { setIntent(it) }
        val bundle = intent.extras
        if (bundle != null) {
            // If a bundle exists but holds none of these keys, the code falls through to a plain
            // home start.
            if (bundle.containsKey("mess") || bundle.containsKey("title") ||
                    bundle.containsKey("weblink") || bundle.containsKey("deeplink") ||
                    bundle.containsKey("dynamic_link_key")) {
                val message = bundle.getString("mess")
                val title = bundle.getString("title")
                val deeplink = bundle.getString("deeplink")
                val weblink = bundle.getString("weblink")
                val urbanAirshipDynamicLinkKey = bundle.getString("dynamic_link_key")
                // A missing from_dialog_visit flag is treated as false.
                val isFromDialogVisit = bundle.getBoolean("from_dialog_visit", false)
                // The return skips the plain home start at the end.
                HomeActivity.start(this, message, title, deeplink, urbanAirshipDynamicLinkKey, weblink, isFromDialogVisit)
                return
            }
        } else {
            pendingIntent?.let { notIntent ->
                val message = notIntent.getStringExtra("mess")
                val title = notIntent.getStringExtra("title")
                val deeplink = notIntent.getStringExtra("deeplink")
                val weblink = notIntent.getStringExtra("weblink")
                val urbanAirshipDynamicLinkKey = notIntent.getStringExtra("dynamic_link_key")
                val isFromDialogVisit = notIntent.getBooleanExtra("from_dialog_visit", false)
                HomeActivity.start(this, message, title, deeplink, urbanAirshipDynamicLinkKey, weblink, isFromDialogVisit)
                return
            }
        }
        HomeActivity.start(this, null, null, null, null, null, false)

    }

    fun performLogin(loginRequest: LoginRequest) {
        if (Connectivity.isConnected(this)) {
            showProgress()
            // The observer is registered before login() starts; LiveData accepts the same observer
            // and owner again, so repeated attempts do not add a second registration.
            loginViewModel.loginResult.observe(this, countryCheckObserver)
            loginViewModel.login(loginRequest)
        } else {
            // Offline, no request is sent and the progress indicator is never shown.
            showNoNetworkDialog()
        }
    }

    lateinit var loginBinding: SurveyBindingBase

    /**
     * The Koin viewModel delegate ties this view model to this activity's lifecycle.
     */
    val loginViewModel: LoginViewModel by viewModel()

    companion object Launcher {
        fun start(activity: Activity, bundle: Bundle?) {
            val intent = Intent(activity, LoginActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes every earlier activity in the task, so back from
            // login leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // The optional bundle carries prefill email and pass or the link extras read in
            // onUserLoggedIn.
            bundle?.let {
                intent.putExtras(it)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
