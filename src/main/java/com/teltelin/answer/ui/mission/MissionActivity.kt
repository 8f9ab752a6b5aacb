/*
 * Shows surveys on a Google map and in a list, with a header of nearby surveys and a promotion
 * countdown. bindLayout sets up the toolbar, reads the start coordinates from the intent, attaches
 * the map fragment and requests surveys; onMapReady later creates the cluster manager, and the
 * renderer is attached one second after that. Each survey response goes through resourceObserver
 * to handleResource, which normalises the promotion fields and hands the data to
 * MissionHelper.computeDistances. showSurveys splits surveys into nearby and around-you groups,
 * fills the header, the list and the clusters, and moves the camera to targetLat/targetLng. Camera
 * listeners record where the user last panned so refreshSurveys can reload for that spot, while
 * two timers drive the banner blink and the countdown until onDestroy cancels them.
 */
package com.teltelin.answer.ui.mission

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.clustering.ClusterManager
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.Utility
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import org.koin.android.ext.android.inject
import unnamed.DrawerListBinding
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.MissionSurveyListAdapter
import unnamed.MissionSurveysViewModel
import androidx.core.content.ContextCompat
import unnamed.Resource
import androidx.lifecycle.Observer
import unnamed.SurveyClusterRenderer

class MissionActivity : BaseActivity(), View.OnClickListener, GoogleMap.OnMyLocationButtonClickListener,
    OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraIdleListener {

    private lateinit var mBinding: DrawerListBinding

    private var googleMap: GoogleMap? = null
    private var clusterRenderer: SurveyClusterRenderer? = null
    /**
     * Created in onMapReady, so it stays null until the map is ready. Every call on it goes
     * through a safe call, except in initClusterRenderer.
     */
    var clusterManager: ClusterManager<Survey>? = null
    private var markerManager: MarkerManager? = null
    /**
     * Set by onCameraMoveStarted and cleared by onCameraIdle, so only an idle that follows a move
     * records cameraLat/cameraLng.
     */
    private var cameraMoved: Boolean = false
    /**
     * Stays null until the camera first settles after a move. refreshSurveys does nothing while
     * either coordinate is null or zero.
     */
    private var cameraLat: Double? = null
    private var cameraLng: Double? = null

    private lateinit var header: ViewGroup

    /**
     * Zoom used by moveCameraToTarget. refreshSurveys replaces it with the map's current zoom, so
     * a reload keeps the user's zoom level.
     */
    private var zoom: Float = 12F

    private var hasAnswerPromo: Boolean = false
    /**
     * End time of the promotion, compared against Utility.getCurrentTimeInMilli(). handleResource
     * sets it to 0 once the promotion has expired.
     */
    private var answerPromoEndDate: Long = 0

    /**
     * Coordinates passed to computeDistances for the distance figures. requestLastLocation
     * overwrites them with the device's last known fix without reloading.
     */
    private var currentLat: String? = null
    private var currentLng: String? = null

    /**
     * Point the camera centres on after surveys are shown. It starts equal to the intent
     * coordinates and follows the location button or a refresh at the panned camera position.
     */
    private var targetLat: String? = null
    private var targetLng: String? = null

    override val viewModel: MissionSurveysViewModel by inject()

    private lateinit var helper: MissionHelper

    /**
     * Surveys farther than the nearby threshold, sorted by distance. They back the list adapter
     * and are indexed by list position in onAroundYouItemClick.
     */
    var aroundYouSurveys = ArrayList<Survey>()
    private var nearBySurveys = ArrayList<Survey>()


    /**
     * Rebuilt in showSurveys as the per-store nearest around-you surveys plus the per-store
     * nearest nearby surveys. setupClusterItems loads it into the cluster manager.
     */
    var clusterItems = ArrayList<Survey>()
    private var nearByClusterItems = ArrayList<Survey>()

    private val handler: Handler by lazy {
        Handler()
    }

    private val gpsCheckRunnable: Runnable by lazy {
        Runnable {
            checkGpsAndShowDialog()
        }
    }

    private val animationTimer: Timer by lazy {
        Timer()
    }


    private val countdownTimer: Timer by lazy {
        Timer()
    }

    private val utility: Utility by lazy {
        Utility()
    }

    /**
     * Registered in setupMap for local broadcasts with the action "GPS" and unregistered in
     * onDestroy. Each broadcast cancels the pending check before posting a new one, so a burst of
     * broadcasts leads to a single check.
     */
    private val receiver: BroadcastReceiver by lazy {

        object : BroadcastReceiver() {

            // Re-checks location services a second after the last GPS broadcast
            override fun onReceive(context: Context?, intent: Intent?) {
                handler.removeCallbacks(gpsCheckRunnable)
                handler.postDelayed(gpsCheckRunnable, 1000)
            }
        }
    }


    /**
     * A single lazy instance, so every loadSurveys call observes with the same observer object
     * instead of a new lambda.
     */
    private val resourceObserver: Observer<Resource<*>> by lazy {

        Observer<Resource<*>> { resource -> handleResource(resource) }
    }


    override fun getLayoutId() = R.layout.activity_mission

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.mBinding = binding as DrawerListBinding

        // Must be created before setupMap, because the first survey response uses helper in
        // handleResource and showSurveys.
        helper = MissionHelper(this)

        setupToolbar()
        // Reads the start coordinates before setupMap calls loadSurveys with them.
        readIntentLocation()
        setupMap()


        // The countdown and blink timers start together here. cancelTimers in onDestroy is the
        // only place that stops them.
        startCountdownTimer()
        startBlinkAnimation()
    }


    private fun cancelTimers() {
        animationTimer.cancel()
        countdownTimer.cancel()
    }

    /**
     * Both pairs start from the same extras written by start(). A missing extra leaves them null,
     * and moveCameraToTarget would then fail on the !! call.
     */
    private fun readIntentLocation() {
        currentLat = intent.extras?.getString("currentLat")
        currentLng = intent.extras?.getString("currentLng")

        targetLat = currentLat
        targetLng = currentLng
    }


    private fun applyInitialLocation(location: Location?) {
        if (location != null) {
            currentLat = location.latitude.toString()
            currentLng = location.longitude.toString()
        }
    }
    /**
     * A null fix from the location client is ignored. Otherwise the camera target and the distance
     * origin both move to the fix, and surveys are reloaded for it.
     */
    private fun onLocationUpdated(location: Location?) {
        if (location != null) {
            targetLat = location.latitude.toString()
            targetLng = location.longitude.toString()

            currentLat = targetLat
            currentLng = targetLng

            loadSurveys(targetLat, targetLng)
        }
    }

    /**
     * Posted one second after onMapReady, which has already set googleMap and clusterManager, so
     * the !! calls do not fail. Routing marker clicks through markerManager lets the cluster
     * manager's collections receive them.
     */
    private fun initClusterRenderer() {
        clusterRenderer = SurveyClusterRenderer(
            this, googleMap!!, clusterManager!!,
            this
        )


        clusterManager?.renderer = clusterRenderer
        googleMap?.setOnMarkerClickListener(markerManager)



    }

    private fun checkGpsAndShowDialog() {
        if (DeviceUtils.checkGPSAndLocationServices(this)) {
            utility.hiddenLocationDialogs()
        } else {
            utility.locationAlertCustomText(this)
        }
    }
    /**
     * Each one-second tick builds a new set: a 500 ms fade-out starting 500 ms in, and a 500 ms
     * fade-in from the start. This matches the 1000 ms period. The set is assigned to the banner
     * on the UI thread, because TimerTask runs on the timer's own thread.
     */
    private fun startBlinkAnimation() {
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    val animFadeIn = AlphaAnimation(0.0f, 1.0f)
                    animFadeIn.interpolator = DecelerateInterpolator()
                    animFadeIn.duration = 500

                    val animFadeOut = AlphaAnimation(1.0f, 0.0f)
                    animFadeOut.interpolator = AccelerateInterpolator()
                    animFadeOut.startOffset = 500
                    animFadeOut.duration = 500

                    val animation = AnimationSet(false)
                    animation.addAnimation(animFadeOut)
                    animation.addAnimation(animFadeIn)
                    mBinding.header.banner.animation = animation
                }
            }
        }

        animationTimer.schedule(task, 0, 1000)
    }

    /**
     * Runs once right away and then every 60000 ms. When the stored end time is above 60000, it
     * passes that time minus one minute to updateCountdown, so the remaining time shown is one
     * minute less than the raw difference.
     */
    private fun startCountdownTimer() {
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (answerPromoEndDate > 60000)
                        updateCountdown(answerPromoEndDate - 60000)
                }
            }
        }

        countdownTimer.schedule(task, 0, 60000)
    }

    private fun setupToolbar() {
        mBinding.leftDrawer.setOnClickListener(this)
        mBinding.innerBinding.toolbarTitle.text = getString(R.string.mission_txt)
        mBinding.innerBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        mBinding.innerBinding.toolbar.setNavigationOnClickListener { v -> onNavigationClicked(v) }
    }

    private fun onNavigationClicked(v: View) {
        finish()
    }

    /**
     * The list has the header view added in setupMap, which the ListView reports as position 0, so
     * item positions are one higher than indexes into aroundYouSurveys. A click on the header
     * gives index -1, and the catch block handles the resulting exception.
     */
    private fun onAroundYouItemClick(
        response: MissionSurveysResponse,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        try {
            DialogUtil.openAroundYouDialogFragment(
                this,
                aroundYouSurveys[position - 1],
                response.answerPromoMultiplier,
                aroundYouSurveys
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new renderer on each response and replaces all items, so markers always show the
     * latest clusterItems. The click listener is reattached with the current response, so dialogs
     * use its promotion multiplier.
     */
    private fun setupClusterItems(response: MissionSurveysResponse) {
        clusterRenderer =
            SurveyClusterRenderer(this, googleMap, clusterManager, this)
        clusterManager?.renderer = clusterRenderer
        clusterManager?.clearItems()
        clusterManager?.addItems(clusterItems)
        clusterManager?.cluster()
        clusterManager?.setOnClusterItemClickListener { item ->

            onClusterItemClick(response, item)
        }


    }

    /**
     * Nearby items open the nearby dialog with the nearby list, and other items open the
     * around-you dialog. Returning true consumes the click. If the dialog throws, false lets the
     * map apply its default marker behaviour.
     */
    private fun onClusterItemClick(
        response: MissionSurveysResponse,
        item: Survey
    ): Boolean {
        try {
            if (item.isNearBy)
                DialogUtil.openNearByDialogFragment(
                    this,
                    item,
                    response.answerPromoMultiplier,nearBySurveys
                )
            else
                DialogUtil.openAroundYouDialogFragment(
                    this,
                    item,
                    response.answerPromoMultiplier,
                    aroundYouSurveys
                )
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Throws if targetLat or targetLng is null or not a valid number. The same update is applied
     * instantly and then animated.
     */
    private fun moveCameraToTarget() {
        val latitude = targetLat!!.toDouble()
        val longitude = targetLng!!.toDouble()

        val location = LatLng(latitude, longitude)

        val update = CameraUpdateFactory.newLatLngZoom(location, zoom)

        if (update != null) {
            googleMap?.moveCamera(update)
            googleMap?.animateCamera(update)
        }

    }

    /**
     * A null status throws NullPointerException rather than being ignored. An error only hides the
     * progress indicator.
     */
    private fun handleResource(resource: Resource<*>) {
        when (resource.status ?: throw NullPointerException()) {
            Resource.ResourceStatus.LOADING -> showProgress()


            Resource.ResourceStatus.SUCCESS -> {
                hideProgress()
                if (resource.data != null) {
                    // An expired promotion is cleared in the response itself, so later readers see
                    // it as inactive. For example, an end date of 0 gives 0 minus the current
                    // time, which is negative, so the multiplier also becomes 0.
                    if (((resource.data as MissionSurveysResponse).answerPromoEndDate - Utility.getCurrentTimeInMilli()) <= 0) {
                        (resource.data as MissionSurveysResponse).answerPromoEndDate = 0
                        (resource.data as MissionSurveysResponse).answerPromoMultiplier = 0F
                        (resource.data as MissionSurveysResponse).hasAnswerPromo = false
                    }

                    hasAnswerPromo = (resource.data as MissionSurveysResponse).hasAnswerPromo
                    answerPromoEndDate = (resource.data as MissionSurveysResponse).answerPromoEndDate
                }

                // Runs even when data is null, so computeDistances receives null in that case.
                helper.computeDistances(
                    resource.data as MissionSurveysResponse?,
                    currentLat,
                    currentLng
                )

            }
            Resource.ResourceStatus.ERROR -> hideProgress()
        }
    }


    /**
     * Reuses a map fragment already in the container, for example after a configuration change,
     * and only adds a new one otherwise. The header view must be added before any adapter is set
     * on the list, which showSurveys does later.
     */
    private fun setupMap() {
        var mapFragment =

            supportFragmentManager.findFragmentById(R.id.our_map) as SupportMapFragment?
        if (mapFragment == null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            mapFragment = SupportMapFragment.newInstance()
            fragmentTransaction.add(R.id.our_map, mapFragment).commit()

        }
        mapFragment!!.getMapAsync(this)



        header = layoutInflater.inflate(
            R.layout.mission_header_list,
            mBinding.listView, false
        ) as ViewGroup
        mBinding.listView.addHeaderView(header)
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(receiver, IntentFilter("GPS"))
        loadSurveys(currentLat, currentLng)


    }

    /**
     * The parameters shadow the fields of the same names, so the request uses the coordinates
     * passed in. The last-location lookup runs alongside the request and only refreshes
     * currentLat/currentLng for later distance calculations.
     */
    private fun loadSurveys(currentLat: String?, currentLng: String?) {

        if (Connectivity.isConnected(this)) {
            requestLastLocation()

            viewModel.missionSurveysData.observe(this, resourceObserver)
            viewModel.requestMissionSurveys(currentLat, currentLng)
        } else
            showNoNetworkDialog()
    }

    /**
     * Needs either fine or coarse location permission. Without both it returns before touching the
     * location client.
     */
    private fun requestLastLocation() {
        val isFineLocationPermissionGranted =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        val isCourseLocationPermissionGranted =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        if (!isFineLocationPermissionGranted && !isCourseLocationPermissionGranted) {
            return
        }

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            applyInitialLocation(location)
        }
    }


    /**
     * Needs a network connection, enabled location services and a camera position recorded by
     * onCameraIdle. Only the last check fails silently. The !! on zoom assumes the map is ready
     * whenever cameraLat is set, which holds because only the map's idle callback sets it.
     */
    fun refreshSurveys() {
        if (!Connectivity.isConnected(this)) {
            showNoNetworkDialog()
            return
        }

        if (!DeviceUtils.checkGPSAndLocationServices(this)) {
            utility.locationAlertCustomText(this)
            return
        }

        if (cameraLat != null && cameraLng != null && cameraLat != 0.0 && cameraLng != 0.0) {
            zoom = googleMap?.cameraPosition?.zoom!!
            targetLat = cameraLat.toString()
            targetLng = cameraLng.toString()

            loadSurveys(cameraLat.toString(), cameraLng.toString())
        }

    }

    /**
     * When the difference is positive, it is formatted by Utility.msToString and split on ':' into
     * hours and minutes. Otherwise the surveys are reloaded, and handleResource then clears the
     * expired promotion.
     */
    private fun updateCountdown(answerPromoEndDate: Long) {
        val remainingInMinutes = (answerPromoEndDate - Utility.getCurrentTimeInMilli())
        if (remainingInMinutes > 0) {
            val timerValue = Utility.msToString(remainingInMinutes)
            val data = timerValue.split(":")
            mBinding.header.hours.text = data[0]
            mBinding.header.minutes.text = data[1]

        } else {
            loadSurveys(currentLat, currentLng)
        }
    }

    /**
     * The promotion block is shown only when the flag is set and the end date is positive. The
     * latter is false after handleResource clears an expired promotion.
     */
    private fun updatePromoVisibility(surveysResponse: MissionSurveysResponse) {
        if (surveysResponse.hasAnswerPromo && surveysResponse.answerPromoEndDate > 0) {
            updateCountdown(surveysResponse.answerPromoEndDate)
            mBinding.contentLayout.visibility = View.VISIBLE
        } else {
            mBinding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * All four lists are cleared first, so a response always replaces the previous result and
     * never adds to it. An empty response clears the map and clusters, shows the footer and
     * returns before any camera move.
     */
    fun showSurveys(response: MissionSurveysResponse) {

        val context = this
        aroundYouSurveys.clear()
        nearBySurveys.clear()

        clusterItems.clear()
        nearByClusterItems.clear()

        updatePromoVisibility(response)

        if (response.surveys.size == 0) {

            clusterManager?.clearItems()
            googleMap?.clear()

            mBinding.footer.visibility = View.VISIBLE
            return
        } else {
            mBinding.footer.visibility = View.GONE
        }

        // The one-second delay matches the wait in onMapReady before the renderer is set up, so
        // the map is normally ready by the time the camera moves.
        Handler().postDelayed({
            moveCameraToTarget()
        }, 1000)
        // Surveys at a distance of at most 0.1 count as nearby
        for (survey in response.surveys) {
            // For example, a distance of 0.05 or exactly 0.1 goes to the nearby group and sets
            // isNearBy, which onClusterItemClick uses to choose the dialog. A distance of 0.3 goes
            // to around you.
            if (survey.distance > 0.1) {
                aroundYouSurveys.add(survey)
            } else {
                survey.isNearBy = true
                nearBySurveys.add(survey)
            }
        }
        Collections.sort(aroundYouSurveys, helper.DistanceComparator())
        Collections.sort(nearBySurveys, helper.DistanceComparator())

        val adapter = MissionSurveyListAdapter(
            context
        )
        mBinding.listView.adapter = adapter
        mBinding.listView.setOnItemClickListener { parent, view, position, id ->
            onAroundYouItemClick(
                response,
                parent, view, position, id
            )
        }

        val nearBySurveysContainer =
            header.findViewById<LinearLayout>(R.id.near_by_surveys)
        val nearByContainer = header.findViewById<LinearLayout>(R.id.near_by)
        nearByContainer.visibility = View.GONE

        nearBySurveysContainer.removeAllViews()


        // Each nearby survey gets its own inflated row in the header, tagged with its index in
        // nearBySurveys. The nearby section becomes visible only if at least one row is added.
        var i = 0
        val size = nearBySurveys.size
        while (i < size) {
            val view = layoutInflater.inflate(
                R.layout.mission_survey_item,
                null
            )
            nearBySurveysContainer.addView(view)
            nearByContainer.visibility = View.VISIBLE
            view.tag = i
            helper.bindSurveyView(
                view,
                nearBySurveys[i],
                nearBySurveys,
                response.answerPromoMultiplier
            )
            i++
        }

        if (aroundYouSurveys.size != 0){
            val aroundYouContainer = header.findViewById<LinearLayout>(R.id.around_you)
            aroundYouContainer.visibility = View.VISIBLE
        }else {
            val aroundYouContainer = header.findViewById<LinearLayout>(R.id.around_you)
            aroundYouContainer.visibility = View.GONE
        }

        adapter.updateSurveys(aroundYouSurveys, response.answerPromoMultiplier)

        // The list returned for around-you surveys is then extended with the nearby ones, so
        // clusterItems holds both groups and includes the isNearBy flags.
        clusterItems = helper.filterNearestPerStore(aroundYouSurveys)
        nearByClusterItems = helper.filterNearestPerStore(nearBySurveys)
        clusterItems.addAll(nearByClusterItems)


        Handler().postDelayed({
        setupClusterItems(response)
        }, 1000)

    }



    /**
     * The cluster manager must receive idle events to recluster. The camera target is recorded
     * only after a move, so refreshSurveys reloads around where the user panned.
     */
    override fun onCameraIdle() {
        clusterManager?.onCameraIdle()
        if (cameraMoved) {
            cameraLat = googleMap?.cameraPosition?.target?.latitude
            cameraLng = googleMap?.cameraPosition?.target?.longitude
            cameraMoved = false
        }

    }

    override fun onCameraMove() {

    }

    override fun onCameraMoveStarted(i: Int) {
        cameraMoved = true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.refresh -> refreshSurveys()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimers()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(receiver as BroadcastReceiver)
    }

    /**
     * The camera and location-button listeners are registered only when fine location permission
     * is granted. Without it, cameraLat is never recorded and the cluster renderer is never
     * attached.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        markerManager = MarkerManager(googleMap)
        clusterManager = ClusterManager(this, this.googleMap, markerManager)

        val isFineLocationPermissionGranted =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        if (isFineLocationPermissionGranted) {
            this.googleMap?.apply {
                setOnCameraMoveListener(this@MissionActivity)
                setOnCameraIdleListener(this@MissionActivity)
                setOnCameraMoveStartedListener(this@MissionActivity)
                setOnMyLocationButtonClickListener(this@MissionActivity)
                setMyLocationEnabled(true)
                uiSettings.isZoomControlsEnabled = true
            }

            Handler().postDelayed({
                initClusterRenderer()
            },1000)

        }
    }

    /**
     * Returning true consumes the click when permission, network or location services are missing.
     * Returning false lets the map run its default centring, while the last fix reloads surveys
     * through onLocationUpdated.
     */
    override fun onMyLocationButtonClick(): Boolean {
        val isFineLocationPermissionGranted =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        val isCourseLocationPermissionGranted =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        if (isFineLocationPermissionGranted || isCourseLocationPermissionGranted) {

            if (!Connectivity.isConnected(this)) {
                showNoNetworkDialog()
                return true
            }

            if (!DeviceUtils.checkGPSAndLocationServices(this)) {
                utility.locationAlertCustomText(this)
                return true
            }

            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                onLocationUpdated(location)
            }
            return false
        }
        return true
    }
    companion object {
        /**
         * Writes the coordinates under the extras keys that readIntentLocation reads back. Null
         * values are allowed and reach the activity as null.
         */
        fun start(activity: BaseActivity, currentLat: String?, currentLng: String?) {
            val intent = Intent(activity, MissionActivity::class.java)
            val bundle = Bundle()
            bundle.putString("currentLat", currentLat)
            bundle.putString("currentLng", currentLng)
            intent.putExtras(bundle)
            activity.startActivity(intent)

        }
    }
}
