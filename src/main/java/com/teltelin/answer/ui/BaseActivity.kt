/*
 * Provides a shared activity base that inflates a data-bound layout, manages a progress dialog and
 * a no-network dialog, and handles forced logout. onCreate inflates the layout from getLayoutId
 * and hands the binding to bindLayout, then applies orientation and analytics settings. Logout
 * runs through one path: checkResponseValid or the logout dialog calls loadData, which observes
 * the view model's logout LiveData with the shared observer and starts the logout.
 * onResponseReceived then toggles the progress dialog and, on a 200 status, stops AppService and
 * opens LoginActivity. It also has country checks against a pipe-separated list and an app update
 * redirect.
 */
package com.teltelin.answer.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.google.firebase.analytics.FirebaseAnalytics
import com.teltelin.answer.R
import com.teltelin.answer.gimbal.AppService
import com.teltelin.answer.pojo.beans.GlobalSetting
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.updates.AppUpdateActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DialogUtil
import com.urbanairship.UAirship
import com.urbanairship.permission.Permission
import com.urbanairship.permission.SinglePermissionDelegate
import java.io.UnsupportedEncodingException
import java.util.Locale
import org.koin.android.ext.android.inject
import unnamed.ConfigViewModel
import unnamed.Resource

/**
 * Abstract Base Activity for all Activities to extend.
 * It provides some common functionalities like no network dialog, logout handling,
 * loader loading and hiding etc.
 * bindLayout() function will be called after successful execution of setContentView() in super class.
 */
abstract class BaseActivity : AppCompatActivity() {

    open val viewModel: ConfigViewModel by inject()
    val analytics: FirebaseAnalytics by inject()
    /**
     * Lazy, so the dialog is built on first use, after the activity exists, and the same instance
     * is reused by showProgress and hideProgress.
     */
    val progressDialog: Dialog by lazy {
        DialogUtil.getProgressDialog(this)
    }
    val noNetworkDialog: Dialog by lazy {
        DialogUtil.inform(this, resources.getString(R.string.no_network_error))
    }
    /**
     * Pressing OK dismisses this same lazy instance and then runs the logout through loadData.
     */
    val logoutDialog: Dialog by lazy {
        DialogUtil.warn(
            this,
            getString(R.string.no_longer_login_txt),
            object : DialogUtil.Companion.OkCallback {
                override fun onOkClick() {
                    logoutDialog.dismiss()
                    loadData()
                }
            }
        )
    }
    /**
     * Lazy, so loadData reuses the same observer instance on every call rather than creating a new
     * one each time.
     */
    val observer: Observer<Resource<*>> by lazy {
        Observer<Resource<*>> { onResponseReceived(it) }
    }

    @Throws(UnsupportedEncodingException::class)
    abstract fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?)
    abstract fun getLayoutId(): Int

    /**
     * Returns true when supportCountry is empty; otherwise true only when the checked country is
     * missing from the list. With "US|CA", restriction "0" and userCountry "FR" the result is
     * true; with userCountry "" and restriction "0" it is false.
     */
    fun isCountryAllowed(
        supportCountry: String,
        localeRestriction: String,
        userCountry: String
    ): Boolean {
        Log.e("Global Values", "$supportCountry $localeRestriction")
        var localeCountry = Locale.getDefault().country
        // Locale reports Great Britain as "GB", but the list is compared against "UK".
        if (localeCountry.equals("gb", ignoreCase = true)) localeCountry = "UK"
        if (supportCountry == "") {
            return true
        }
        val split = supportCountry.split("|")
        var localeBlocked = !split.contains(localeCountry)
        var userCountryBlocked = (userCountry != "" && !split.contains(userCountry))
        // With restriction "1" and a user country set, both the user country and the device
        // country must be absent for the result to be true.
        if (localeRestriction == "1") {
            if (userCountry != "") {
                return userCountryBlocked && !split.contains(localeCountry)
            }
            return localeBlocked
        }
        return userCountryBlocked
    }

    /**
     * Works the same way as isCountryAllowed, but reads both settings from the view model and has
     * no shortcut for an empty list.
     */
    fun isCountryAllowedForUser(userCountry: String): Boolean {
        val localeRestriction = viewModel.getLocaleRestriction()
        val supportCountry = viewModel.getSupportedCountries()

        var localeCountry = Locale.getDefault().country
        if (localeCountry.equals("gb", ignoreCase = true)) localeCountry = "UK"
        val split = supportCountry.split("|")
        var localeBlocked = !split.contains(localeCountry)
        var userCountryBlocked = (userCountry != "" && !split.contains(userCountry))
        if (localeRestriction == "1") {
            if (userCountry != "") {
                return userCountryBlocked && !split.contains(localeCountry)
            }
            return localeBlocked
        }
        return userCountryBlocked
    }

    /**
     * Handles the logout LiveData states that loadData subscribes to; any status other than 200,
     * or no data, shows a generic error dialog.
     */
    fun onResponseReceived(it: Resource<*>) {

        when (it.status) {
            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                val response = it.data as GeneralResponse?
                if (response != null && response.status == 200) {
                    // Stops the background service before going to login.
                    stopService(Intent(applicationContext, AppService::class.java))
                    LoginActivity.start(this, null)
                } else {
                    DialogUtil.inform(this, resources.getString(R.string.some_error_occur_txt)).show()
                }
            }
            Resource.ResourceStatus.ERROR -> {
                hideProgress()
            }
            Resource.ResourceStatus.LOADING -> {
                showProgress()
            }
        }
    }

    fun loadData() {

        // Registering before calling logout lets the LOADING and result states reach
        // onResponseReceived. Because the observer instance is the same and so is the owner,
        // calling this again does not attach it twice.
        viewModel.getLogoutResponse().observe(this, observer)
        viewModel.logout()
    }

    /**
     * Loads data if there is a network connection, otherwise shows the no network dialog.
     */
    fun loadDataIfConnected() {

        if (Connectivity.isConnected(this))
            loadData()
        else showNoNetworkDialog()
    }


    /**
     * A null response counts as a lost session, just like the "Not Authorized" and "Not Logged In"
     * messages. Any other message, or an empty one, counts as valid. With withDialog the user
     * confirms through logoutDialog first; otherwise the logout starts at once.
     */
    fun checkResponseValid(
        res: GeneralResponse?,
        withDialog: Boolean
    ): Boolean {

        res?.let {
            if (res.message.isNotEmpty()) {
                when (res.message) {
                    "Not Authorized", "Not Logged In" -> {
                        if(withDialog)
                            logoutDialog.show()
                        else loadData()
                        return false
                    }
                    else -> return true
                }
            } else return true
        } ?: run {

            if(withDialog)
                logoutDialog.show()
            else loadData()
            return false
        }
    }


    /**
     * Sets tour background on a view
     *
     * @param isport true for the portrait tour background, false for the horizontal one.
     * @param view   View to be used to set tour background.
     */

    fun setTourBackground(isport: Boolean, view: View) {
        try {

            if (isport)
                view.background = getDrawable(R.drawable.tour_background)
            else
                view.background = getDrawable(R.drawable.tour_background_horizontal)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The passed settings take priority and the view model's settings are the fallback. "" or "0"
     * means no update; "3" opens AppUpdateActivity with 3. A value that is not numeric makes toInt
     * throw.
     */
    fun openAppUpdateIfNeeded(curActivity: BaseActivity, globalSettings: GlobalSetting?): Boolean {

        val globalValues =
            globalSettings?.XX_APP_UPDATE?.trim()?.toString()
                ?: viewModel.getGlobalSettings().XX_APP_UPDATE.trim().toString()
        return if (globalValues != "" && globalValues != "0" ) {
            AppUpdateActivity.start(curActivity, globalValues.toInt())
            true
        } else false
    }

    fun showNoNetworkDialog() {
        // Showing a dialog while the activity is finishing is skipped.
        if (!isFinishing)
            noNetworkDialog.show()
    }

    fun hideProgress() {
        try {

            // Both checks keep repeated or late calls, such as from onDestroy, from dismissing a
            // dialog that is not showing or is detached.
            if (progressDialog.isShowing && !isFinishing)
                progressDialog.dismiss()
        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    fun showProgress() {
        try {

            if (!progressDialog.isShowing && !isFinishing)
                progressDialog.show()
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = getLayoutId()
        // An id of 0 skips inflation and bindLayout, which leaves the subclass to set its own
        // content. Exceptions thrown by bindLayout are printed rather than rethrown, so the
        // activity still starts.
        if (id != 0) {
            try {
                val binding
                        = DataBindingUtil.setContentView<ViewDataBinding>(this, id) as ViewDataBinding
                bindLayout(binding, savedInstanceState)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (resources.getBoolean(R.bool.portrait_only))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        analytics.setAnalyticsCollectionEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the progress dialog so it does not outlive the activity window.
        hideProgress()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Reports the subclass name as the screen name and maps Airship's location permission
            // to coarse location on every resume.
            analytics.setCurrentScreen(this, this::class.java.simpleName, null)
            UAirship.shared().permissionsManager
                .setPermissionDelegate(
                    Permission.LOCATION,
                    SinglePermissionDelegate(Manifest.permission.ACCESS_COARSE_LOCATION)
                )
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }
}
