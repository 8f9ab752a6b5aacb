/*
 * Decides where the splash screen goes once configuration has loaded, and shows the dialogs for a
 * failed load. handleGlobalSetting picks a deep link and passes it to navigateNext. The link is
 * the activity's dynamic link key, or its plain deep link when that key is null. navigateNext
 * reads login status, honesty pledge and user id from the activity's view model, then starts Home,
 * Honesty Pledge, OnBoarding or Login. checkConnectivity handles the failure path, and each dialog
 * is built once and reused.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.GlobalSetting
import com.teltelin.answer.pojo.response.GetManualDomainResponse
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.honestypledge.HonestyPledgeActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.onboarding.OnBoardingActivity
import com.teltelin.answer.ui.splash.SplashActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DialogUtil

class SplashHelper(
    private val activity: SplashActivity,
    private val viewModel: ConfigViewModel
) {

    /**
     * These dialogs are created lazily, so none exists until it is first shown or checked, and
     * repeated calls show the same Dialog instance.
     */
    private val noNetworkDialog: Dialog by lazy { createNoNetworkDialog() }
    private val errorDialog: Dialog by lazy { createErrorDialog() }
    private val lollipopDialog: Dialog by lazy { createLollipopDialog() }

    private fun createErrorDialog(): Dialog {
        return DialogUtil.inform(activity, activity.getString(R.string.some_error_occur_txt))
    }

    private fun createNoNetworkDialog(): Dialog {
        return DialogUtil.warn(activity, activity.getString(R.string.no_network_error), NoNetworkOkCallback(this))
    }

    private fun createLollipopDialog(): Dialog {
        return DialogUtil.warn(activity, "This application does not support versions of Android older than Lollipop. Please update to the latest version of Android to run this application.", object : DialogUtil.Companion.OkCallback {
            override fun onOkClick() {
                activity.finish()
            }
        })
    }

    /**
     * Pressing OK on the no-network warning finishes the splash activity through the helper
     * reference this callback holds.
     */
    private class NoNetworkOkCallback(private val helper: SplashHelper) : DialogUtil.Companion.OkCallback {
        override fun onOkClick() {
            this.helper.activity.finish()
        }
    }

    /**
     * If the device is online, the failure is reported with the generic error dialog; if it is
     * offline, the no-network warning is shown instead.
     */
    fun checkConnectivity() {
        if (Connectivity.isConnected(activity)) {
            showErrorDialog()
        } else {
            showNoNetworkDialog()
        }
    }

    fun isDeviceSupported(): Boolean {
        return true
    }

    fun handleManualDomainResponse(getManualDomainResponse: GetManualDomainResponse) {
        AppLogs.e("Splash", "handleManualDomainResponse call")
        FirebaseAnalytics.getInstance(activity)
    }

    fun handleGlobalSetting(globalSetting: GlobalSetting) {
        AppLogs.e("Splash", "handleGlobalSettingResponse call")
        FirebaseAnalytics.getInstance(activity)
        navigateNext(globalSetting, activity.getDynamicLinkKey() ?: activity.getDeepLink())
    }

    fun showNoNetworkDialog() {
        noNetworkDialog.show()
    }

    /**
     * The error dialog stays hidden while the no-network warning is up, so only one failure
     * message is visible. Reading isShowing builds the no-network dialog if it did not exist yet.
     */
    private fun showErrorDialog() {
        if (!noNetworkDialog.isShowing) {
            errorDialog.show()
        }
    }

    /**
     * Go to the Home, Honesty Pledge, OnBoarding or Login screen
     * as per session availability and
     * honesty pledge done or not.
     */
    private fun navigateNext(setting: GlobalSetting, deepLink: String?) {
        AppLogs.e("Splash", "updateNextScreen call")
        val userName = activity.viewModel.getQuMetrixId()
        val gotItStr = activity.viewModel.loginStatus
        // The app-update check runs before any login logic, so when it returns true no screen here
        // is started.
        if (activity.openAppUpdateIfNeeded(activity, setting)) {
            return
        }

        // Login status is compared to "true" ignoring case, so "TRUE" also counts as logged in.
        if (gotItStr.equals("true", true)) {
            // A pledge of "true" goes Home and "false" goes to Honesty Pledge. Any other value
            // also falls through to Home.
            if (activity.viewModel.honestyPledge.equals(
                    "true",
                    true
                )
            ) {
                HomeActivity.start(
                    activity,
                    activity.getMessage2(),
                    activity.getNotificationTitle(),
                    activity.getDeepLink(),
                    deepLink,
                    activity.getWebLink()
                )
                return
            }

            if (activity.viewModel.honestyPledge.equals(
                    "false",
                    true
                )
            ) {
                // honesty pledge
                HonestyPledgeActivity.start(activity)
            } else {
                HomeActivity.start(
                    activity,
                    activity.getMessage2(),
                    activity.getNotificationTitle(),
                    activity.getDeepLink(),
                    deepLink,
                    activity.getWebLink()
                )
            }
        } else if (userName.isEmpty() && (deepLink.isNullOrEmpty())) {
            // on board
            OnBoardingActivity.start(activity)
        } else {
            // This branch is reached when the user is not logged in and either a user id or a deep
            // link exists; with neither, OnBoarding was started instead. The launch extras are
            // forwarded when present, otherwise an empty Bundle is used.
            var bundle: Bundle? = Bundle()
            if (activity.intent.extras != null) {
                bundle = activity.intent.extras
            }
            // A non-empty deep link is added under "dynamic_link_key", so a link "abc" reaches
            // Login as dynamic_link_key=abc.
            if (!TextUtils.isEmpty(deepLink) && bundle != null) {
                bundle.putString("dynamic_link_key", deepLink)
            }
            LoginActivity.start(activity, bundle)
            // login
        }
    }

}
