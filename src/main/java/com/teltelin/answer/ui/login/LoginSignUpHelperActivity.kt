/*
 * Turns login and phone-verification results into navigation or error dialogs for login and
 * sign-up screens that subclass it. A caller attaches countryCheckObserver to a login result. Its
 * handler checks the two stored country preferences, then the server status, before handing the
 * user to onUserLoggedIn. verificationObserver sends a successful verification result to the home
 * screen or to phone verification. Both handlers hide progress on SUCCESS and ERROR only and
 * ignore every other status.
 */
package com.teltelin.answer.ui.login

import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.User
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.appsFlyer.AppsFlyerLogger
import com.teltelin.answer.utils.eventsRunSinceInstall.HasRunSinceInstall
import org.koin.android.ext.android.inject
import unnamed.PreferenceStore
import unnamed.Resource
import androidx.lifecycle.Observer

abstract class LoginSignUpHelperActivity : BaseActivity() {

    val prefs: PreferenceStore by inject()
    /**
     * Lazy, so each access returns the same observer instance, which lets the one instance be both
     * attached and later removed.
     */
    val countryCheckObserver: Observer<Resource<User>> by lazy { createCountryCheckObserver(this) }
    val verificationObserver: Observer<Resource<SurveysResponse>> by lazy { createVerificationObserver(this) }

    /**
     * A SUCCESS whose data is null shows the general error instead of navigating; a verified
     * result opens the home screen, otherwise phone verification is launched with false.
     */
    private fun handleVerificationResponse(response: Resource<SurveysResponse>) {
        when (response.status) {
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                if (response.data != null) {
                    if (response.data!!.verified) {
                        HomeActivity.start(this)
                    } else {
                        PhoneVerifyActivity.launch(this, false)
                    }
                } else {
                    DialogUtil.inform(this, getString(R.string.some_error_occur_txt)).show()
                }
            }

            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                val dialog = DialogUtil.inform(this@LoginSignUpHelperActivity, response.message.toString())
                dialog.show()
            }
            else -> {}
        }
    }

    private fun createCountryCheckObserver(activity: LoginSignUpHelperActivity): Observer<Resource<User>> {
        return Observer { response -> activity.handleLocalCheckResponse(response) }
    }

    private fun createVerificationObserver(activity: LoginSignUpHelperActivity): Observer<Resource<SurveysResponse>> {
        return Observer { response -> activity.handleVerificationResponse(response) }
    }

    /**
     * Precondition: response.data and its countryCode must be non-null, or the !! throws. The
     * server status is read only when isCountryAllowed accepts the country: 200 tracks the login
     * and passes the user to the subclass, and any other status goes to showLoginError.
     */
    fun checkSupportedCountry(
        response: Resource<User>,
        supportcountry: String,
        localeCountry: String
    ) {
        val isSupportedCountry = isCountryAllowed(
            supportcountry,
            localeCountry,
            response.data?.countryCode!!
        )
        if (isSupportedCountry) {
            if (response.data!!.status == 200) {
                trackFirstLogin(response.data?.memberId.toString())
                onUserLoggedIn(response.data!!)
            } else {
                showLoginError(response)
            }
        } else {
            DialogUtil.inform(this, resources.getString(R.string.unsupport_country)).show()
        }
    }

    /**
     * Reached only after the country check passes and the status is 200; the subclass decides
     * where the user goes next.
     */
    abstract fun onUserLoggedIn(user: User)

    /**
     * The event is logged only when userId is non-empty and HasRunSinceInstall returns a non-null
     * argument for that id.
     */
    fun trackFirstLogin(userId: String) {
        val prevRun = HasRunSinceInstall(this, "SharedPreferencesLogin", null)
        if (userId.isNotEmpty() && prevRun.getArgumentOnFirstRunOrNull(userId) != null) {
            AppsFlyerLogger.logEvent(this, "first_swagbucks_login")
        }
    }

    fun showLoginError(response: Resource<User>) {
        var errorMessage = response.data?.message
        // Only messages containing "Deactivated" or "Invalid Request" are replaced with local
        // strings. Any other server message is shown unchanged; a reply without one shows the
        // general error.
        if (response.data?.message?.contains("Deactivated") == true) {
            errorMessage = resources.getString(R.string.deactivated_txt)
        } else if (response.data?.message?.contains("Invalid Request") == true) {
            errorMessage = resources.getString(R.string.login_err)
        }
        DialogUtil.inform(this, errorMessage ?: resources.getString(R.string.some_error_occur_txt)).show()
    }

    fun handleLocalCheckResponse(response: Resource<User>) {
        when (response.status) {
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                // If either preference is missing, the success is dropped: progress is hidden but
                // no dialog or navigation follows.
                val localeCountry: String? = prefs.getString("local_check")
                val supportCountry: String? = prefs.getString("support_country")
                if (supportCountry != null && localeCountry != null) {
                    checkSupportedCountry(response, supportCountry, localeCountry)
                }
            }

            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                DialogUtil.inform(this@LoginSignUpHelperActivity, response.message.toString()).show()
            }
            else -> {}
        }
    }
}
