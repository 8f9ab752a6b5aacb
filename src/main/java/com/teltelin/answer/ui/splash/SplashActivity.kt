/*
 * Runs the startup screen: it migrates stored preferences, starts AppService, records device
 * details and builds a SplashHelper around the view model. It then requests the manual domain and,
 * after a Play services check, the global settings. Each request is made through the view model
 * only when Connectivity reports a connection; otherwise the helper shows a no-network dialog.
 * Responses arrive through LiveData observers tied to this activity and are passed on to the
 * helper, while extras from the launching intent are kept in fields and exposed through getters.
 */
package com.teltelin.answer.ui.splash

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.teltelin.answer.R
import com.teltelin.answer.gimbal.AppService
import com.teltelin.answer.pojo.response.GetManualDomainResponse
import com.teltelin.answer.pojo.response.GlobalSettingResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.adjustsdk.AdjustConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivitySplashBinding
import unnamed.PreferenceMigrator2
import unnamed.Resource
import unnamed.SplashHelper
import unnamed.SplashViewModel
import androidx.lifecycle.Observer
import androidx.databinding.ViewDataBinding

class SplashActivity : BaseActivity() {

    lateinit var splashBinding: ActivitySplashBinding
    lateinit var helper: SplashHelper


    /**
     * Set only by readIntentExtras, and only when the launching intent carries a "mess" extra;
     * otherwise these stay null.
     */
    private var message: String? = null
    private var title: String? = null
    private var webLink: String? = null
    private var deepLink: String? = null
    private var dynamicLinkKey: String? = null

    override val viewModel: SplashViewModel by viewModel()

    val adjustConfiguration: AdjustConfiguration by inject()

    /**
     * Lazy, so repeated observe calls reuse the same Observer instance instead of creating a new
     * one each time.
     */
    val globalSettingCallback by lazy { createGlobalSettingCallback() }

    private fun createGlobalSettingCallback() = Observer(::onGlobalSettingResponse)

    val manualDomainCallback by lazy { createManualDomainCallback() }

    private fun createManualDomainCallback() = Observer(::onManualDomainResponse)

    /**
     * Any non-null data, whatever its code, is handed to the helper.
     */
    private fun onManualDomainResponse(resource: Resource<GetManualDomainResponse>) {
        when {
            resource.data != null -> helper.handleManualDomainResponse(resource.data!!)
            resource.data?.code == 400 -> helper.checkConnectivity()
        }
    }

    override fun getLayoutId() = R.layout.activity_splash


    /**
     * The helper must be created before the fetch calls below, because they and the response
     * observers reach helper, a lateinit property that would throw if it were read first.
     */
    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        splashBinding = binding as ActivitySplashBinding

        PreferenceMigrator2.migrateLegacyData()
        startService(Intent(this, AppService::class.java))
        DeviceUtils.updateDeviceDetails(this)
        helper = SplashHelper(this, viewModel)

        // Unsupported devices skip saving an id but still go on to the requests below.
        if (helper.isDeviceSupported())
            viewModel.saveDeviceId(DeviceUtils.getRandomandomUUID(16).trim())
        fetchManualDomain()
        readIntentExtras(intent.extras)
        startPlayServicesCheck(applicationContext, this)
    }



    /**
     * Runs the Play services query on the IO dispatcher. It returns true when services are
     * available or when the failure is user-resolvable; for example,
     * SERVICE_VERSION_UPDATE_REQUIRED is resolvable, so the result is true. Any other failure
     * gives false.
     */
    private suspend fun checkPlayServicesFromCoroutine(context: Context): Boolean =
        withContext(Dispatchers.IO) {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)
            if (result != ConnectionResult.SUCCESS)
                googleAPI.isUserResolvableError(result)
            else
                true
        }

    private fun onAdjustEnabled(isEnabled: Boolean) {
        adjustConfiguration.adjustEventCall()
    }

    /**
     * The load starts before the observer is attached. LiveData hands its latest value to a newly
     * attached active observer, so a result that is already posted is still delivered.
     */
    private fun fetchGlobalSettings() {
        when {
            Connectivity.isConnected(this) -> {
                viewModel.loadGlobalSettings()
                viewModel.globalSettingData.observe(this, globalSettingCallback)
            }
            else -> helper.showNoNetworkDialog()
        }
    }

    /**
     * Only a response with a non-null message reaches handleGlobalSetting, which receives the
     * message rather than the whole response. A null resource.data matches no branch, so nothing
     * happens.
     */
    private fun onGlobalSettingResponse(resource: Resource<GlobalSettingResponse>) {
        when {
            resource.data?.message != null -> helper.handleGlobalSetting(resource.data!!.message!!)
            resource.data?.code == 400 -> helper.checkConnectivity()
        }
    }

    /**
     * A null bundle, or one without "mess", leaves all five fields unchanged. Other missing keys
     * read as null through getString.
     */
    private fun readIntentExtras(bundle: Bundle?) {
        if (bundle != null && bundle.containsKey("mess")) {
            if (bundle.containsKey("title"))
                title = bundle.getString("title")
            message = bundle.getString("mess")
            webLink = bundle.getString("weblink")
            deepLink = bundle.getString("deeplink")
            dynamicLinkKey = bundle.getString("dynamic_link_key")
        }
    }

    private fun fetchManualDomain() {
        when {
            Connectivity.isConnected(this) -> {
                viewModel.loadManualDomain()
                viewModel.manualDomainData.observe(this, manualDomainCallback)
            }
            else -> helper.showNoNetworkDialog()
        }
    }

    /**
     * Only landscape and portrait change the background; any other orientation value leaves it as
     * it is. This reads splashBinding, which is set in bindLayout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> setTourBackground(false, splashBinding.parentfl)
            Configuration.ORIENTATION_PORTRAIT -> setTourBackground(true, splashBinding.parentfl)
        }
    }

    override fun onResume() {
        super.onResume()
        // Adjust reports its enabled state through this callback, which leads to adjustEventCall
        // on each resume.
        Adjust.isEnabled(this) { onAdjustEnabled(it) }
    }

    /**
     * Each returns the value captured by readIntentExtras, or null if nothing was stored.
     */
    fun getMessage2() = message
    fun getNotificationTitle() = title
    fun getWebLink() = webLink
    fun getDeepLink() = deepLink
    fun getDynamicLinkKey() = dynamicLinkKey




    // Loads the global settings once Google Play services are available or the error is resolvable
    private fun startPlayServicesCheck(context: Context, activity: SplashActivity) {
        CoroutineScope(Dispatchers.Main).launch {
            // isFinishing is checked after the suspend call returns because this scope is not
            // bound to the activity, which may have closed while the IO check ran.
            if (checkPlayServicesFromCoroutine(context) && !activity.isFinishing)
                activity.fetchGlobalSettings()
        }
    }
}
