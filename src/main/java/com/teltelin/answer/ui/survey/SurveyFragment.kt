/*
 * Shows a swipe-to-refresh survey list inside HomeActivity, loading three kinds of data from one
 * view model and passing each result to a SurveyListController. A refresh, or a resume while this
 * fragment is on top of the back stack and canRefresh is set, loads all surveys. A successful load
 * reads the last known location, which loads missions near it, and may also load in-store offers.
 * A local "GPS" broadcast schedules a location-services check one second later, which requests
 * location again. bindView must run before onActivityCreated and the other callbacks, since they
 * use the binding, activity and controller it sets.
 */
package com.teltelin.answer.ui.survey

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.pojo.response.InStoreOffersResponse
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.termsPolicy.TermsPolicyActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.FragmentTags
import com.teltelin.answer.utils.Utility
import com.teltelin.answer.utils.WebUtils
import unnamed.AboutMeFragment
import unnamed.BaseFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.MissionSurveysViewModel
import unnamed.Resource
import unnamed.SurveyAdapter
import unnamed.SurveyFragmentBinding
import unnamed.SurveyListController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.core.content.ContextCompat

class SurveyFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fragment sorts regularSurveys in place and reads it and featuredSurveys by index, so the
     * controller, the adapter and this fragment share the same lists.
     */
    private val viewModel: MissionSurveysViewModel by lazy { getViewModel<MissionSurveysViewModel>() }
    val utility: Utility by lazy { createUtility() }

    /**
     * One Runnable instance is reused so that removeCallbacks, in the receiver and in
     * onDestroyView, can cancel a check that is still pending.
     */
    private val locationCheckRunnable: Runnable by lazy { createLocationCheckRunnable() }
    val broadcastReceiver: BroadcastReceiver by lazy { createBroadcastReceiver() }

    /**
     * Each observer is a single lazy instance, and LiveData ignores a repeat observe with the same
     * observer and owner, so calling the load methods again does not stack duplicate observers.
     */
    private val surveysObserver: Observer<Resource<*>> by lazy { createSurveysObserver() }
    val inStoreObserver: Observer<Resource<*>> by lazy { createInStoreObserver() }
    private val missionsObserver: Observer<Resource<*>> by lazy { createMissionsObserver() }

    /**
     * Passed to startResolutionForResult and matched in onActivityResult, where an OK result
     * reconnects the location client.
     */
    private val locationRequestCode = 901
    private val aboutRequestCode = 456

    private lateinit var mActivity: HomeActivity

    private lateinit var binding: SurveyFragmentBinding
    lateinit var helper: SurveyListController
    lateinit var adapter: SurveyAdapter

    var aboutFragment: AboutMeFragment? = null
        private set
    /**
     * Read from the "isTab" argument; when true, the surveys and offers observers leave the
     * progress indicator alone while loading, and the about fragment is looked up by tag.
     */
    private var inTab: Boolean = false

    private lateinit var mGoogleApiClient: GoogleApiClient
    /**
     * Set on the first connection failure, whether or not it can be resolved, and never cleared
     * here, so onConnectionFailed acts at most once for each fragment instance.
     */
    private var resolutionPending: Boolean = false

    /**
     * Copied from the last successful surveys response (0 once the promo has expired) and given to
     * the adapter after every re-sort.
     */
    var answerPromoMultiplier = 0.0f
        private set

    /**
     * Both coordinates are cleared on each successful surveys load; the first fix after that sets
     * them and loads missions, and later fixes are ignored until the next reset.
     */
    var currentLat: String? = null
        private set
    var currentLng: String? = null
        private set

    /**
     * Uses the looper of the thread that creates the fragment; it runs only the delayed location
     * check.
     */
    private val handler = Handler()
    /**
     * Starts true so the first resume loads the list; a successful surveys load sets it to false,
     * and clicks and activity results set it again.
     */
    private var canRefresh = true

    private fun createUtility(): Utility {
        return Utility()
    }

    private fun createBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Removing before posting merges bursts: three broadcasts 300 ms apart give one
                // check, 1000 ms after the last one.
                handler.removeCallbacks(locationCheckRunnable)
                handler.postDelayed(locationCheckRunnable, 1000)
            }
        }
    }

    /**
     * When the failure has a resolution, the system screen is opened with locationRequestCode; if
     * its intent cannot be sent, the client just tries to connect again.
     */
    private fun onConnectionFailed(result: ConnectionResult) {
        if (!resolutionPending) {
            if (result.hasResolution()) {
                try {
                    resolutionPending = true
                    result.startResolutionForResult(mActivity, locationRequestCode)
                } catch (e: IntentSender.SendIntentException) {
                    mGoogleApiClient.connect()
                }

            } else {
                resolutionPending = true
            }
        }
    }

    private fun createLocationCheckRunnable(): Runnable {
        return Runnable { this.checkLocationAndRefresh() }
    }

    /**
     * The banner is updated first in either case; then, with GPS and location services on, open
     * location dialogs are hidden and a fix is requested, otherwise the location alert is shown.
     */
    private fun checkLocationAndRefresh() {
        helper.updateLocationBanner()
        if (DeviceUtils.checkGPSAndLocationServices(mActivity.applicationContext)) {
            utility.hiddenLocationDialogs()
            requestLastLocation()
        } else {
            utility.locationAlertCustomText(mActivity)
        }
    }

    private fun showSurveyDialog(survey: Survey) {
        DialogUtil.openSurveyDialogFragment(mActivity, survey)
    }

    /**
     * Ascending order: positions 2 and 7 give -5, so 2 comes first.
     */
    private fun compareByPosition(i: Survey, j: Survey): Int {
        return i.position - j.position
    }

    /**
     * The operands are reversed so the highest sb comes first: sb 5 against 10 gives 5, which
     * places 10 ahead.
     */
    private fun compareBySb(i: Survey, j: Survey): Int {
        return j.sb - i.sb
    }

    /**
     * Ascending order, so the smallest loi comes first.
     */
    private fun compareByLoi(i: Survey, j: Survey): Int {
        return i.loi - j.loi
    }

    /**
     * On success with data, the progress indicator is hidden even in a tab, offers go to the
     * controller, and the current time is stored under "APM_80_Time". Success with null data
     * changes nothing, and an error only stops the swipe spinner.
     */
    private fun createInStoreObserver(): Observer<Resource<*>> {
        return object : Observer<Resource<*>> {
            override fun onChanged(res: Resource<*>?) {
                val rs = res as Resource<*>
                when (rs.status) {
                    Resource.ResourceStatus.LOADING -> if (!inTab) {
                        mActivity!!.showProgress()
                    }
                    Resource.ResourceStatus.ERROR -> {
                        if (!inTab) {
                            mActivity!!.hideProgress()
                        }
                        binding!!.swipeRefresh.setRefreshing(false)

                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        if (rs.data != null) {
                            mActivity!!.hideProgress()
                            helper.onOffersLoaded(rs.data as InStoreOffersResponse)
                            WebUtils.mpref.putLong("APM_80_Time", System.currentTimeMillis())
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading and errors are ignored; a success is checked with checkResponseValid before the
     * controller receives it as a MissionSurveysResponse.
     */
    private fun createMissionsObserver(): Observer<Resource<*>> {
        return object : Observer<Resource<*>> {
            override fun onChanged(res: Resource<*>?) {
                val rs = res as Resource<*>
                when (rs.status) {
                    Resource.ResourceStatus.LOADING, Resource.ResourceStatus.ERROR -> {
                    }
                    Resource.ResourceStatus.SUCCESS -> if (mActivity.checkResponseValid(rs.data as GeneralResponse?, true)) {
                        helper.onMissionSurveys(rs.data as MissionSurveysResponse)
                    }
                }
            }
        }
    }

    /**
     * Position 0 does nothing and other positions are shifted by one, so position 3 opens
     * regularSurveys[2]; canRefresh lets the list reload after returning.
     */
    private fun onSurveyItemClicked(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        canRefresh = true
        if (pos != 0) {
            helper.openSurveyLink((viewModel!!.regularSurveys!![pos - 1] as Survey).surveyLink)
        }
    }

    private fun onHelpClicked(view: View?) {
        TermsPolicyActivity.start(mActivity, "https://help.example/hc/en-us/requests/new", mActivity.getString(R.string.help_center_txt), false)
    }

    /**
     * On error, the about section and the offers are still loaded. On success, canRefresh is
     * cleared before the validity check, so an invalid response also blocks the reload on the next
     * resume.
     */
    private fun createSurveysObserver(): Observer<Resource<*>> {
        return object : Observer<Resource<*>> {
            override fun onChanged(res: Resource<*>?) {
                val rs = res as Resource<*>
                when (rs.status) {
                    Resource.ResourceStatus.LOADING -> if (!inTab) {
                        mActivity.showProgress()
                    }
                    Resource.ResourceStatus.ERROR -> {
                        if (!inTab) {
                            mActivity.hideProgress()
                        }
                        binding.swipeRefresh.setRefreshing(false)
                        aboutFragment?.loadAboutMe()
                        loadSurveys()
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        canRefresh = false

                        if (mActivity.checkResponseValid(rs.data as GeneralResponse?, true)) {

                            if (!inTab)
                                mActivity.hideProgress()
                            if (rs.data != null) {
                                // An expired answer promo is cleared before the list is shown
                                val diff = (rs.data as SurveysResponse).answerPromoEndDate - Utility.getCurrentTimeInMilli()
                                // For example, an end date 1000 ms before now gives diff -1000, so
                                // the promo fields are zeroed and the adapter gets multiplier 0.
                                if (diff <= 0) {
                                    (rs.data as SurveysResponse).answerPromoEndDate = 0
                                    (rs.data as SurveysResponse).answerPromoMultiplier = 0f
                                    (rs.data as SurveysResponse).hasAnswerPromo = false
                                }
                                answerPromoMultiplier = (rs.data as SurveysResponse).answerPromoMultiplier
                                helper.onSurveysLoaded(rs.data as SurveysResponse)
                            }
                            aboutFragment?.loadAboutMe()
                            // Clearing both lets onLocationReceived accept the fix requested next
                            // and load missions for it.
                            currentLng = null
                            currentLat = null
                            requestLastLocation()

                            // Offers are loaded unless surveys are disabled and the profile is
                            // incomplete.
                            if ((rs.data as SurveysResponse).surveysDisabled) {
                                if ((rs.data as SurveysResponse).profileComplete) {
                                    loadSurveys()
                                }
                            } else
                                loadSurveys()

                            showSurveyPromptIfNeeded()


                        }
                    }
                }
            }

        }
    }

    fun showSurveyPromptIfNeeded() {
        // The prompt is shown only for type "B" while the promo is running, unless the member
        // chose not to see it again. It uses the first featured survey, or else the first regular
        // one.
        if (viewModel.surveyType == "B" && !viewModel.preferenceStore().getBoolean("PREF_KEY_DONT_SHOW_MODAL_CLICKED")) {
            if (!viewModel.isPromoEnded) {
                var survey = Survey()
                if (viewModel.featuredSurveys != null && viewModel.featuredSurveys!!.size > 0) {
                    survey = viewModel!!.featuredSurveys!![0]
                } else if (viewModel!!.regularSurveys != null && viewModel!!.regularSurveys!!.size > 0) {
                    survey = viewModel!!.regularSurveys!![0]
                }
                // The dialog opens only when the chosen survey has a positive sb.
                if (survey.sb > 0) {
                    // A new Handler is used, so removing callbacks from the handler field in
                    // onDestroyView does not cancel this post.
                    Handler().postDelayed({ showSurveyDialog(survey) }, 1000)
                }
            }
        }
    }

    /**
     * Returns the fragment whose tag is the name of the last back-stack entry; it is null when the
     * stack is empty or when anything throws, for example requireActivity while detached.
     */
    val topFragment: Fragment?
        get() {
            try {
                if (requireActivity().supportFragmentManager.backStackEntryCount == 0) return null

                // Identify the tag of the top fragment
                val tag = requireActivity().supportFragmentManager.getBackStackEntryAt(requireActivity().supportFragmentManager.backStackEntryCount - 1).name

                // Retrieve the fragment by tag
                return requireActivity().supportFragmentManager.findFragmentByTag(tag)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

    /**
     * Each sort reorders the view model's list in place, then pushes that same list to the adapter
     * with the current multiplier.
     */
    fun sortByPosition() {
        viewModel!!.regularSurveys.sortWith({ i, j -> this.compareByPosition(i, j) })
        adapter.updateSurveys(viewModel.regularSurveys, answerPromoMultiplier)
    }

    fun sortBySb() {
        viewModel!!.regularSurveys.sortWith({ i, j -> this.compareBySb(i, j) })
        adapter.updateSurveys(viewModel.regularSurveys, answerPromoMultiplier)
    }

    fun sortByLoi() {
        viewModel!!.regularSurveys.sortWith({ i, j -> this.compareByLoi(i, j) })
        adapter.updateSurveys(viewModel.regularSurveys, answerPromoMultiplier)
    }

    /**
     * Requests gpsSurveysData, whose result goes to inStoreObserver; offline, it stops the swipe
     * spinner and shows the no-network dialog.
     */
    fun loadSurveys() {
        if (Connectivity.isConnected(mActivity)) {
            viewModel!!.loadGpsSurveys()
            viewModel!!.gpsSurveysData.observe(this, inStoreObserver)
        } else {
            binding!!.swipeRefresh.setRefreshing(false)
            mActivity!!.showNoNetworkDialog()
        }
    }

    fun loadSurveysAtLocation(lat: String?, lng: String?) {
        if (Connectivity.isConnected(mActivity)) {
            // The missions observer is registered before the request is sent, unlike in the other
            // two loads.
            viewModel!!.missionSurveysData.observe(this, missionsObserver)
            viewModel.requestMissionSurveys(lat, lng)
        } else {
            binding.swipeRefresh.setRefreshing(false)
            mActivity.showNoNetworkDialog()
        }
    }

    fun loadAllSurveys() {
        if (Connectivity.isConnected(mActivity)) {
            // The receipts header is collapsed on each online load.
            viewModel.loadAllSurveys()
            viewModel.allSurveysData.observe(this, surveysObserver)
            helper.collapseReceiptsHeader()
        } else {
            binding.swipeRefresh.setRefreshing(false)
            mActivity.showNoNetworkDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_survey
    }

    /**
     * The receiver registered here is unregistered in onDestroyView. The client is built but not
     * connected; it connects only after a resolution returns OK.
     */
    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding = binding as SurveyFragmentBinding
        mActivity = getActivity() as HomeActivity
        // Missing arguments default to not being in a tab.
        inTab = if (getArguments() != null) getArguments()!!.getBoolean("isTab") else false
        helper = SurveyListController(this, viewModel, this.binding, mActivity)
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).registerReceiver(broadcastReceiver, IntentFilter("GPS"))
        mGoogleApiClient = GoogleApiClient.Builder(mActivity!!)
                .addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener { result -> this.onConnectionFailed(result) })
                .addApi(LocationServices.API).build()
    }

    /**
     * The adapter is created here, after bindView. When in a tab, aboutFragment is found by tag
     * and may stay null. The countdown and header fade started here are stopped by cancelTimers in
     * onDestroyView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        helper.setRefreshListener(this)
        binding.surveyList.setOnItemClickListener { adapterView, view, i, l -> this.onSurveyItemClicked(adapterView, view, i, l) }
        binding.helpCenterLayout.helpCenterButton.setOnClickListener { this.onHelpClicked(it) }
        adapter = SurveyAdapter(mActivity)
        helper.inflateHeader()
        if (inTab) {
            aboutFragment = requireActivity().supportFragmentManager.findFragmentByTag(FragmentTags.ABOUT.tag) as AboutMeFragment?
        }
        helper.startCountdown()
        helper.startHeaderFade()
    }

    /**
     * Without fine-location permission it returns silently. Otherwise it asks the fused provider
     * for the cached last location, which may be null and is then ignored by onLocationReceived.
     */
    private fun requestLastLocation() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity)
        val lastLocation = fusedLocationProviderClient.lastLocation
        lastLocation.addOnSuccessListener { location ->
            run {
                onLocationReceived(location)
            }
        }
    }

    private fun onLocationReceived(location: Location?) {
        if (location != null && currentLat == null && currentLng == null) {
            currentLat = location.latitude.toString()
            currentLng = location.longitude.toString()

            loadSurveysAtLocation(currentLat, currentLng)
        }
    }

    /**
     * canRefresh is first set to true, and each branch may override it; a code with no branch
     * leaves it true, so the next onResume reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        canRefresh = true

        when {
            // Only an OK result carrying both surveyLink and projectId starts the camera tour; any
            // other result leaves canRefresh false.
            requestCode == 903 -> {
                canRefresh = false
                if (resultCode == Activity.RESULT_OK) {
                    val tourLink = data!!.getStringExtra("surveyLink")
                    if (tourLink != null) {
                        val projectId = data.getStringExtra("projectId")
                        if (projectId != null) {
                            helper.launchCameraTour(projectId, tourLink)
                            return
                        }
                    }
                }
            }
            // Connects only when the client is neither connecting nor already connected.
            requestCode == locationRequestCode -> if (resultCode == Activity.RESULT_OK && !mGoogleApiClient.isConnecting && !mGoogleApiClient.isConnected) {
                mGoogleApiClient.connect()
            }
            requestCode == 1002 -> {
                canRefresh = true
                helper.onActivityResult(requestCode, resultCode, data)
            }
            requestCode == 1000 -> {
                canRefresh = false
                helper.onActivityResult(requestCode, resultCode, data)
            }
            requestCode == 1001 -> {
                canRefresh = false
                helper.onActivityResult(requestCode, resultCode, data)
            }
            requestCode == aboutRequestCode -> {
                canRefresh = true
                aboutFragment?.loadAboutMe()
            }
        }
    }

    /**
     * Both orientations call the same controller method; other orientation values do nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            helper.onOrientationChanged()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            helper.onOrientationChanged()
        }
    }

    /**
     * Timers, the receiver and any pending location check are stopped before super, so none of
     * them can reach the view after it is torn down.
     */
    override fun onDestroyView() {
        helper.cancelTimers()
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(broadcastReceiver)
        handler.removeCallbacks(locationCheckRunnable)
        super.onDestroyView()
    }

    /**
     * The results are forwarded to the controller only, without calling super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // A reload happens only when canRefresh is set and the back-stack top is a SurveyFragment;
        // topFragment is looked up separately for each check.
        if (canRefresh && topFragment != null && topFragment is SurveyFragment) {
            loadAllSurveys()
        }
    }

    override fun onStart() {
        super.onStart()
        helper.showWebMessage()
    }

    override fun onRefresh() {
        // projectType104Surveys is emptied before the full reload starts; offline, the reload only
        // stops the spinner.
        viewModel.projectType104Surveys.clear()
        loadAllSurveys()
    }

    fun isInTab(): Boolean {
        return inTab
    }


    companion object SurveyFragmentFactory {

        /**
         * isTab is stored in the arguments, bindView reads it back, and it defaults to false.
         */
        fun createInstance(isTab: Boolean=false): SurveyFragment {
            val fragment = SurveyFragment()
            val bundle = Bundle()
            bundle.putBoolean("isTab", isTab)
            fragment.arguments = bundle
            return fragment
        }
    }

}
