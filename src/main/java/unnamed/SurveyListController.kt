/*
 * Drives the survey list screen of a fragment. It fills a list header with location-based rows,
 * featured survey rows, a mission card and a collapsible receipts section, and it hands regular
 * surveys to the fragment's adapter. Data arrives through onSurveysLoaded, onOffersLoaded and
 * onMissionSurveys; onSurveysLoaded runs eligibility checks first and renders rows only when they
 * pass. inflateHeader must run before any render method, because they all write into the header
 * binding it creates. Receipt clicks store projectId and surveyLink in fields, which the camera
 * tour, permission callbacks, onActivityResult and onRetry read later, while two timers drive a
 * promo countdown and a banner fade until cancelTimers stops them.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.TextView
import androidx.core.content.PermissionChecker
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.pojo.response.InStoreOffersResponse
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.pojo.response.OffersData
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.ui.blinkReceipt.CameraActivity
import com.teltelin.answer.ui.blinkReceipt.tour.ScannerTourActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.inStoreOffers.MagicReceiptWebviewActivity
import com.teltelin.answer.ui.mission.MissionActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import com.teltelin.answer.ui.survey.SurveyFragment
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.ui.termsPolicy.TermsPolicyActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.CategoriesCache
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.ImageUtils
import com.teltelin.answer.utils.StringConstants
import com.teltelin.answer.utils.Utility
import com.teltelin.answer.utils.WebUtils
import com.teltelin.answer.utils.appsFlyer.AppsFlyerLogger
import com.teltelin.answer.utils.eventsRunSinceInstall.HasRunSinceInstall
import com.teltelin.answer.utils.px
import com.urbanairship.UAirship
import java.net.URLDecoder
import java.util.Timer
import java.util.TimerTask
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SurveyListController(
    private val fragment: SurveyFragment,
    private val viewModel: MissionSurveysViewModel,
    val binding: SurveyFragmentBinding,
    val mActivity: HomeActivity
) : EasyPermissions.PermissionCallbacks, SurveyActionListener {

    /**
     * Set by inflateHeader; every render method reads it, so calling one of them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerBinding: SurveyHeaderBinding

    private val cameraRequestCode = 123
    /**
     * Kept so renderMissionCard can rebuild the card from the last response; null until
     * onMissionSurveys runs.
     */
    private var missionResponse: MissionSurveysResponse? = null
    /**
     * Only the camera permission; requestCameraPermission checks and requests it with request code
     * 1000, not with cameraRequestCode.
     */
    private var requestPermissions = arrayOf(Manifest.permission.CAMERA)


    /**
     * Lazy, so each Timer is created on its first schedule or cancel. After cancelTimers the same
     * Timer takes no new tasks, so a later startHeaderFade or startCountdown on this controller
     * throws IllegalStateException.
     */
    private val animationTimer: Timer by lazy { Timer() }
    private val countdownTimer: Timer by lazy { Timer() }
    /**
     * Promo end time copied from the last SurveysResponse; startCountdown reads it on each tick.
     */
    private var promoEndDate: Long = 0
    /**
     * The featured survey card currently held in blurContainer, or null before showFeaturedSurvey
     * first runs.
     */
    private var blurBinding: SurveyCardBinding? = null
    /**
     * Receipt state shared by onReceiptClick, requestCameraPermission, openCamera, onRetry and
     * onActivityResult. An empty surveyLink makes result 103 show the upload error instead of
     * opening a survey.
     */
    private var projectId = "0"
    private var surveyLink = ""

    val userId: String
        get() {
            // Reads the stored id as an Int; if that read throws, the same key is read as a Long
            // instead. In both cases a missing id defaults to 0 and yields "0".
            return try {
                WebUtils.mpref.getInt("Id", 0).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                WebUtils.mpref.getLong("Id", 0).toString()
            }
        }

    /**
     * The header is added to the list before the adapter is set, and it stays above the adapter's
     * regular survey rows.
     */
    fun inflateHeader() {
        headerBinding = SurveyHeaderBinding.inflate(fragment.requireActivity().layoutInflater)
        binding.surveyList.addHeaderView(headerBinding.root)
        binding.surveyList.adapter = fragment.adapter
    }


    fun setRefreshListener(surveyFragment: SwipeRefreshLayout.OnRefreshListener) {
        // Both colour arguments are the same resource, so the refresh spinner shows a single
        // colour.
        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark)
        binding.swipeRefresh.setOnRefreshListener(surveyFragment)
    }

    /**
     * Animates v from its current measured height down to zero and then hides it. The duration is
     * the height in dp used as milliseconds: a 300 px view on a density-2 screen collapses in 150
     * ms.
     */
    fun collapseView(v: View) {
        val initialHeight = v.measuredHeight
        val a: Animation = CollapseAnimation(v, initialHeight)
        a.duration = (initialHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(a)
    }

    fun expandView(v: View) {
        // Measures with MATCH_PARENT and WRAP_CONTENT passed as raw measure specs to get the
        // height the content wants. The height is then set to 0, so the animation grows the view
        // from nothing.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val targetHeight = v.measuredHeight
        v.layoutParams.height = 0
        v.visibility = View.VISIBLE
        val a: Animation = ExpandAnimation(v, targetHeight)
        a.duration = (targetHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(a)
    }

    /**
     * Stores the end date even when the banner stays hidden, so startCountdown can still read it.
     * The banner shows only when the response has a promo, an end date above zero and the caller
     * allows it.
     */
    fun updatePromoBanner(response: SurveysResponse, showBanner: Boolean) {
        this.promoEndDate = response.answerPromoEndDate
        val isBannerCanShow = response.hasAnswerPromo
                && response.answerPromoEndDate > 0
                && showBanner
        if (isBannerCanShow) {
            updatePromoCountdown(response.answerPromoEndDate)
            binding.promoBanner.visibility = View.VISIBLE
        } else {
            binding.promoBanner.visibility = View.GONE
        }
    }

    /**
     * Splits the Utility.msToString result on ':' and puts its first two fields into hours and
     * minutes. Once the end date has passed, it reloads all surveys instead of drawing a
     * countdown.
     */
    private fun updatePromoCountdown(answerPromoEndDate: Long) {
        val remainTime = answerPromoEndDate - Utility.getCurrentTimeInMilli()
        if (remainTime > 0) {
            val timeArray = Utility.msToString(remainTime).split(":");
            binding.promoCountdown.hours.text = timeArray[0]
            binding.promoCountdown.minutes.text = timeArray[1]
        } else {
            fragment.loadAllSurveys()
        }
    }

    fun updateLocationBanner() {
        val hasLocationPermission = PermissionChecker.checkSelfPermission(
            mActivity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Hidden when GPS and location services are on and the permission is granted, or once the
        // user has dismissed it, which sets gpsSurveyStatus to "true".
        if ((DeviceUtils.checkGPSAndLocationServices(mActivity.applicationContext) && hasLocationPermission) || viewModel.gpsSurveyStatus == "true") {
            binding.locationBanner.visibility = View.GONE
        } else if (viewModel.gpsSurveyStatus.isEmpty() && viewModel.regularSurveys.isNotEmpty() || !hasLocationPermission) {
            binding.locationBanner.visibility = View.VISIBLE
        }

        // The listeners are set again on every call, and each replaces the previous one.
        binding.locationBannerButtons.dismissButton.setOnClickListener { hideLocationBanner(it) }
        binding.locationBannerButtons.settingsButton.setOnClickListener { openLocationSettings(it) }
    }

    /**
     * Setting gpsSurveyStatus to "true" keeps updateLocationBanner from showing the banner again
     * while the view model holds that value.
     */
    fun hideLocationBanner(v: View?) {
        binding.locationBanner.visibility = View.GONE
        viewModel.gpsSurveyStatus = "true"
    }

    /**
     * With location permission granted, the system location settings open, but only if some
     * activity resolves the intent. Without the permission, the app's own details page opens so
     * the user can grant it there.
     */
    fun openLocationSettings(v: View?) {
        if (PermissionChecker.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            if (intent.resolveActivity(mActivity.packageManager) != null) mActivity.startActivityForResult(
                intent,
                0
            )
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", UAirship.getPackageName(), null)
            intent.setData(uri)
            mActivity.startActivity(intent)
        }
    }

    /**
     * Builds header rows for location surveys and featured surveys, then hands regular surveys to
     * the adapter. sortSurveys must run first, since the lists read below come from the view model
     * after it. Row click handlers find their survey through the index stored in the row tag, so
     * these lists must not change while the rows are shown.
     */
    fun renderSurveys(response: SurveysResponse) {
        binding.surveyList.visibility = View.VISIBLE

        viewModel.sortSurveys(response.surveys)

        headerBinding.nearbyContainer.removeAllViews()
        updateLocationBanner()

        //Build the location based survey row
        if (!viewModel.projectType101Surveys.isEmpty()) {
            headerBinding.nearbyContainer.addView(createTextHeader(mActivity.getString(R.string.where_have_app)))
            for (i in viewModel.projectType101Surveys.indices) {
                val location = viewModel.projectType101Surveys[i]
                val surveyRowBinding = LocationSurveySpeBinding.inflate(mActivity.layoutInflater)

                // Stores the formatted expiry on the survey object before showing it; formatPeriod
                // treats expiration as minutes.
                location.periods = formatPeriod(location.expiration)
                surveyRowBinding.loiText.text = "${location.loi} minute " + mActivity.getString(R.string.survey)
                surveyRowBinding.expireText.text = mActivity.getString(R.string.expire_in_txt) + " " + location.periods
                surveyRowBinding.sbText.text = location.sb.toString()
                surveyRowBinding.root.tag = i
                surveyRowBinding.root.setOnClickListener { onSurveyItemClick(it) }

                val bonusText = surveyRowBinding.bonusSb
                Utility.setBonusSb(
                    mActivity,
                    bonusText,
                    location.sb,
                    fragment.answerPromoMultiplier,
                    surveyRowBinding.sbAreaFrame,
                    surveyRowBinding.minText
                )

                // A URL starting with "//" has no scheme, so "http:" is put in front of it. Other
                // non-empty URLs load as given, and an empty one loads nothing.
                if (location.imageUrl.isNotEmpty()) {
                    if (location.imageUrl.startsWith("//")) ImageUtils.loadImage(
                        mActivity,
                        "http:" + location.imageUrl,
                        surveyRowBinding.locationImage
                    ) else ImageUtils.loadImage(
                        mActivity,
                        location.imageUrl,
                        surveyRowBinding.locationImage
                    )
                }
                headerBinding.nearbyContainer.addView(surveyRowBinding.root)
            }
        }

        //Clear & build the normal survey row
        if (viewModel.regularSurveys.size != 0) headerBinding.surveysHeadingContainer.addView(
            createTextHeader(
                mActivity.getString(R.string.surveys)
            )
        )
        // Only the rows container is cleared here. surveysHeadingContainer is cleared by
        // onSurveysLoaded before it calls this method, so the heading is added once per load.
        headerBinding.surveysContainer.removeAllViews()

        for (i in viewModel.featuredSurveys.indices) {
            val survey = viewModel.featuredSurveys[i]
            val surveyBinding = SurveyItemBindingBase.inflate(mActivity.layoutInflater)
            surveyBinding.favIcon.visibility = if (survey.featured) View.VISIBLE else View.GONE
            surveyBinding.loiText.text = "${survey.loi} " + mActivity.getString(R.string.min_txt)
            surveyBinding.surveyNumberText.text = mActivity.getString(R.string.survey) + " #" + survey.surveyId
            surveyBinding.noteIcon.visibility = if ((survey.note.isEmpty())) View.GONE else View.VISIBLE
            // The note text rides in the tag, so showNotePopup can read it from the clicked view.
            surveyBinding.noteIcon.tag = survey.note
            surveyBinding.noteIcon.setOnClickListener { showNotePopup(it) }

            surveyBinding.sbText.text = survey.sb.toString()
            surveyBinding.root.tag = i
            surveyBinding.root.setOnClickListener { onSurveyRowClick(it) }
            val bonusText = surveyBinding.bonusSb
            Utility.setBonusSb(
                mActivity,
                bonusText,
                survey.sb,
                fragment.answerPromoMultiplier,
                surveyBinding.sbAreaFrame,
                surveyBinding.minText,
                surveyBinding.favIcon
            )
            headerBinding.surveysContainer.addView(surveyBinding.root)
        }

        //Update the regular survey list adapter
        fragment.adapter.updateSurveys(viewModel.regularSurveys, response.answerPromoMultiplier)
        // Regular rows use response.answerPromoMultiplier, while header rows above use
        // fragment.answerPromoMultiplier.
        fragment.adapter.notifyDataSetChanged()
    }

    /**
     * Builds a grey 16 sp section title in the regular display font; it is used for both the
     * nearby heading and the surveys heading.
     */
    fun createTextHeader(text: String): TextView {
        val textView = TextView(mActivity)
        textView.text = text
        textView.typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.font_sfnsdisplay_regular)
        textView.setTextColor(Color.parseColor("#757575"))
        textView.setPadding(15.px, 11.px, 8.px, 8.px)
        textView.textSize = 16f
        return textView
    }

    /**
     * The tag is the row's index in projectType101Surveys, set in renderSurveys.
     */
    private fun onSurveyItemClick(view: View) {
        val location = viewModel.projectType101Surveys[view.tag as Int]
        openSurveyLink(location.surveyLink)
    }

    private fun showNotePopup(view: View) {
        DialogUtil.getPopupWindow(mActivity, view, view.tag.toString())
    }

    /**
     * Opens the help center page in the terms viewer, titled with the help center string.
     */
    override fun onHelpClick() {
        TermsPolicyActivity.start(mActivity, ApiEndpoints.ApiUrls.helpCenterUrl(), mActivity.resources.getString(R.string.help_center_txt), false)
    }

    private fun onSurveyRowClick(view: View) {
        //Log the survey selection to Firebase
        Utility.sendFirebaseAnalyticsEvent(mActivity, "surveyselect", "surveyselect")
        // The tag is the row's index in featuredSurveys, set in renderSurveys.
        val survey = viewModel.featuredSurveys[view.tag as Int]
        openSurveyLink(survey.surveyLink)
    }

    /**
     * Card taps may log the first-survey event before the link opens, which list row taps do not
     * do.
     */
    private fun onSurveyBlurClick(survey: Survey, view: View) {
        sendFirstSurveyEvent()
        openSurveyLink(survey.surveyLink)
    }

    /**
     * With no connection, the no-network dialog shows. With a connection but a country not allowed
     * for the user, a warning shows and its OK reloads data. Only otherwise does the survey web
     * view start, with the fragment passed along.
     */
    fun openSurveyLink(surveyLink: String) {
        if (Connectivity.isConnected(mActivity)) {
            //Surveys can't be opened from an unsupported country
            if (!mActivity.isCountryAllowedForUser(viewModel.countryCode)) {
                DialogUtil.warn(
                    mActivity,
                    mActivity.resources.getString(R.string.unsupport_country),
                    object : DialogUtil.Companion.OkCallback {
                        override fun onOkClick() {
                            mActivity.loadDataIfConnected()
                        }
                    }).show()
                return
            }
            SurveysWebViewActivity.start(mActivity, surveyLink, fragment)
        } else mActivity.showNoNetworkDialog()
    }

    /**
     * Rebuilds the receipts section from scratch on each call. With at least one receipt survey,
     * the section shows expanded with the arrow at 180 degrees. With none, only the header row is
     * hidden, and receiptsLayout keeps its current visibility.
     */
    fun renderReceipts(receiptSurveys: ArrayList<Survey>) {
        headerBinding.receiptsHeader.expandArrow
            .setOnClickListener { toggleReceiptsSection(it) }
        headerBinding.receiptsHeader.shoppingReceiptsContainer
            .removeAllViews()

        //Render any receipt surveys
        if (receiptSurveys.size != 0) {
            binding.receiptsLayout.visibility = View.VISIBLE
            headerBinding.receiptsHeader.root.visibility = View.VISIBLE

            //Default the receipts section to expanded
            headerBinding.receiptsHeader.expandArrow.rotation = 180f
            expandView(headerBinding.receiptsHeader.shoppingReceiptsContainer)

            for (i in receiptSurveys.indices) {
                val survey = receiptSurveys[i]
                val shopReceiptBinding = ReceiptSurveyItemBinding.inflate(mActivity.layoutInflater)
                shopReceiptBinding.sbText.text = survey.sb.toString()

                shopReceiptBinding.titleText.text = if (survey.surveyDisplayName
                        .isNotEmpty()
                )
                    survey.surveyDisplayName
                else
                    mActivity.getString(R.string.receipt_title)

                // Unlike the survey rows, this call passes no frame or minute text.
                Utility.setBonusSb(
                    mActivity,
                    shopReceiptBinding.bonusText,
                    survey.sb,
                    fragment.answerPromoMultiplier
                )
                shopReceiptBinding.container.setOnClickListener { v -> showReceiptNote(survey, v) }

                //The tag holds "projectId||surveyLink"
                shopReceiptBinding.root.tag = "${survey.projectId}||" + survey.surveyLink
                shopReceiptBinding.root.setOnClickListener { v -> onReceiptClick(shopReceiptBinding, survey, v) }
                headerBinding.receiptsHeader.shoppingReceiptsContainer.addView(shopReceiptBinding.root)
            }
        } else headerBinding.receiptsHeader.root.visibility = View.GONE
    }

    /**
     * The arrow's rotation is the section state: 0 means collapsed, so a tap expands the section
     * and turns the arrow to 180. Any other rotation makes the tap collapse it.
     */
    private fun toggleReceiptsSection(view: View) {
        //Toggle the UI and animate
        if (view.rotation == 0f) {
            // Expand the view
            view.rotation = 180f
            expandView(headerBinding.receiptsHeader.shoppingReceiptsContainer)
        } else {
            //Close the view
            view.rotation = 0f
            collapseView(headerBinding.receiptsHeader.shoppingReceiptsContainer)
        }
    }

    /**
     * Closes the section from outside and sets the arrow to the collapsed state, so the next tap
     * expands it.
     */
    fun collapseReceiptsHeader() {
        headerBinding.receiptsHeader.expandArrow.rotation = 0f
        collapseView(headerBinding.receiptsHeader.shoppingReceiptsContainer)
    }

    /**
     * Falls back to the generic receipt description when the survey has no note.
     */
    private fun showReceiptNote(survey: Survey, view: View) {
        val note: String
        //Get the receipt note
        if (survey.note.length > 0) note = survey.note else note =
            mActivity.getString(R.string.receipt_description)

        //Show the popup of it
        DialogUtil.getPopupWindow(mActivity, view, note, true)
    }

    /**
     * The row is disabled for one second, so a double tap cannot start two activities. A tag of
     * "42||L" splits into projectId "42" and surveyLink "L", and both are kept in fields for later
     * callbacks. Receipts built by addOffers are marked anyReceiptEligible and open in the web
     * view with the link rewritten through the two StringConstants values; others go through the
     * camera tour.
     */
    private fun onReceiptClick(
        shopReceiptBinding: ReceiptSurveyItemBinding,
        survey: Survey,
        view: View
    ) {
        shopReceiptBinding.root.isEnabled = false
        shopReceiptBinding.root.postDelayed({ enableReceiptButton(shopReceiptBinding) }, 1000)
        if (Connectivity.isConnected(mActivity)) {
            val resParts = view.tag.toString().split("||")
            projectId = resParts[0]
            surveyLink = resParts[1]
            var link = surveyLink
            link = link.replace(StringConstants.REMOVE_SURVEY_LINK, StringConstants.APPM_LINK)
            if (survey.anyReceiptEligible) MagicReceiptWebviewActivity.start(
                mActivity,
                link
            ) else launchCameraTour(
                projectId,
                surveyLink
            )


            WebUtils.mpref.remove("APM_80_Time")


        } else mActivity.showNoNetworkDialog()
    }

    private fun enableReceiptButton(shopReceiptBinding: ReceiptSurveyItemBinding) {
        shopReceiptBinding.root.isEnabled = true
    }

    /**
     * EasyPermissions calls this after onRequestPermissionsResult forwards a grant; it opens the
     * camera with the stored projectId and surveyLink.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        //Go ahead and open the camera now
        openCamera()
    }

    /**
     * A plain denial does nothing. Only when the user chose not to be asked again does a dialog
     * lead to the app settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms))
            AppSettingsDialog.Builder(mActivity).build().show()
    }

    /**
     * Request 1000 is the camera permission request made in requestCameraPermission. For 1001 the
     * result code picks the outcome: 101 and 104 show a toast and then the error dialog, 102 shows
     * only the dialog, and 103 opens the stored surveyLink, or shows the dialog when none is
     * stored. Any other result code does nothing, and 1002 passes result 2 to the activity.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            //Camera permission request
            1000 -> openCamera()
            1001 -> when (resultCode) {
                101 -> {
                    DialogUtil.receiptUploadFailedToast(mActivity, mActivity.resources.getString(R.string.msg_trouble))
                    showUploadError(data)
                }

                102 -> showUploadError(data)
                103 -> if (surveyLink.isEmpty()) showUploadError(data)
                else {
                    openSurveyLink(surveyLink)
                }
                104 -> {
                    DialogUtil.receiptUploadFailedToast(
                        mActivity,
                        mActivity.resources.getString(R.string.no_products_found_on_receipt)
                    )
                    showUploadError(data)
                }
            }

            1002 -> {
                mActivity.setResult(2)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun showUploadError(data: Intent?) {
        // Example: "X:Blurry photo. Retake it" splits on ':' into two parts. The second part,
        // split on '.', gives ["Blurry photo", " Retake it"], and that list goes to the dialog. A
        // message without ':' is split on '.' as a whole, with three or more parts only the second
        // is used, and no extra means no dialog.
        var errorMsg = data?.getStringExtra("error_msg")?.split(":")
        if (errorMsg != null) {
            val size = errorMsg.size
            errorMsg = if (!errorMsg.isEmpty() && size == 1) errorMsg[0].split(".") else errorMsg[1].split(".")
            DialogUtil.getReceiptUploadFailedDialog(mActivity, errorMsg, this).show()
        }
    }

    /**
     * Hiding also removes the card view from blurContainer, so a later showFeaturedSurvey starts
     * from an empty container. Showing only makes the card visible and needs one already built.
     */
    fun setBlurVisible(visible: Boolean) {
        //Show or hide the blur container:
        if (visible) blurBinding?.sbAreaLayout?.visibility = View.VISIBLE else {
            blurBinding?.sbAreaLayout?.visibility = View.GONE
            binding.blurContainer.removeView(blurBinding?.sbAreaLayout)
        }
    }

    /**
     * The cached message is URL-decoded, parsed as HTML and shown for six seconds, after which
     * hideWebMessage clears it. If the outer block throws, the text is decoded again and shown as
     * a toast instead, and the cache is cleared.
     */
    fun showWebMessage() {
        try {
            if (CategoriesCache.web_txt_mess.isNotEmpty()) {
                val messageText = CategoriesCache.web_txt_mess
                if (messageText.isNotEmpty()) {
                    try {
                        binding.webMessageContainer.visibility = View.VISIBLE
                        binding.webMessageText.text =
                                Utility.parseHtml(URLDecoder.decode(messageText, "UTF-8"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Handler() binds to the calling thread's Looper, so this method must run on a
                    // thread that has one, such as the main thread.
                    Handler().postDelayed({ hideWebMessage() }, 6000)
                } else binding.webMessageContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogs.showToast(
                    mActivity,
                    Utility.parseHtml(URLDecoder.decode(CategoriesCache.web_txt_mess, "UTF-8")).toString()
            )
            CategoriesCache.web_txt_mess = ""
        }
    }

    /**
     * Clearing the cache means a later showWebMessage finds no text and shows nothing.
     */
    private fun hideWebMessage() {
        CategoriesCache.web_txt_mess = ""
        binding.webMessageContainer.visibility = View.GONE
    }

    /**
     * Reads the fields, so projectId and surveyLink must be set first, as requestCameraPermission
     * and onReceiptClick do.
     */
    fun openCamera() {
        CameraActivity.start(fragment, projectId, surveyLink)
    }

    /**
     * Until the scanner tour has been seen, the tour opens first; after that, the flow goes
     * straight to the camera permission check.
     */
    fun launchCameraTour(projectId: String, surveyLink: String) {
        if (viewModel.isTourSeen())
            requestCameraPermission(projectId, surveyLink)
        else
            ScannerTourActivity.launchFromFragment(fragment, projectId, surveyLink)
    }

    /**
     * Storing the arguments before the check lets onPermissionsGranted, and onActivityResult with
     * code 1000, open the camera for this receipt after the permission flow returns.
     */
    fun requestCameraPermission(projectId: String, surveyLink: String) {
        this.projectId = projectId
        this.surveyLink = surveyLink

        if (EasyPermissions.hasPermissions(mActivity, *requestPermissions)) {
            openCamera()
        } else
            EasyPermissions.requestPermissions(
                fragment,
                mActivity.getString(R.string.permissions_rationale),
                1000,
                *requestPermissions
            )
    }

    /**
     * When GPS is on, currentLat and currentLng must be non-null, or the !! throws
     * NullPointerException.
     */
    private fun onMissionClick(view: View) {
        if (Connectivity.isConnected(mActivity)) {
            if (DeviceUtils.checkGPSAndLocationServices(mActivity)) {
                MissionActivity.start(mActivity, fragment.currentLat!!, fragment.currentLng!!)
            } else fragment.utility.locationAlertCustomText(mActivity)
        } else mActivity.showNoNetworkDialog()
    }

    /**
     * Logs "first_survey_click" only when ApiEndpoints.isReady is true and the first-run check for
     * this userId, kept in the named preferences, returns non-null.
     */
    fun sendFirstSurveyEvent() {
        ApiEndpoints.isReady
        if (ApiEndpoints.isReady) {
            if (HasRunSinceInstall(
                    mActivity.applicationContext,
                    "SharedPreferencesAppFlyer",
                    userId
                ).getArgumentOnFirstRunOrNull("first_survey_click") != null
            )
                AppsFlyerLogger.logEvent(mActivity.applicationContext, "first_survey_click")
        }
    }

    /**
     * Stops the refresh spinner, turns eligible offers into receipt surveys, then redraws the
     * receipts section from projectType104Surveys.
     */
    fun onOffersLoaded(data: InStoreOffersResponse) {
        binding.swipeRefresh.isRefreshing = false
        addOffers(data)
        renderReceipts(viewModel.projectType104Surveys)
    }

    /**
     * Clears the header containers and runs handleEligibility, whose result decides what renders.
     * It also empties projectType104Surveys, so offers added by an earlier onOffersLoaded leave
     * the list until offers load again.
     */
    fun onSurveysLoaded(data: SurveysResponse) {
        binding.swipeRefresh.isRefreshing = false
        headerBinding.surveysHeadingContainer.removeAllViews()
        headerBinding.nearbyContainer.removeAllViews()

        val showContent = handleEligibility(data)

        viewModel.projectType104Surveys.clear()
        updatePromoBanner(data, showContent)
        ApiEndpoints.setProfileComplete(data.profileComplete)

        // data.surveys[0] is read only when showContent is true, and handleEligibility returns
        // true only for a non-empty list. Example: an incomplete profile with three surveys shows
        // the first one as the featured card.
        if (showContent && !data.profileComplete) {
            val survey = data.surveys[0]
            showFeaturedSurvey(survey)
            mActivity.setToolbarTitle(mActivity.getString(R.string.surveys), false)
            if (fragment.isInTab()) {
                fragment.aboutFragment?.setProgressVisible(true)
                mActivity.helper.setTabletLayout(false)
            }
        } else {
            if (fragment.isInTab()) {
                fragment.aboutFragment?.setProgressVisible(false)
                mActivity.helper.setTabletLayout(true)
            }
        }

        if (showContent) {
            // One survey gives the singular title; two or more give the plural title with true
            // passed.
            if (data.surveys.size == 1) mActivity.setToolbarTitle(
                mActivity.getString(R.string.survey),
                false
            )
            else mActivity.setToolbarTitle(mActivity.getString(R.string.surveys), true)
            renderSurveys(data)
        } else mActivity.setToolbarTitle(mActivity.getString(R.string.surveys), false)

        // The featured card stays only for an incomplete profile with surveys enabled. In every
        // other case it is hidden and removed.
        if (!data.profileComplete && !data.surveysDisabled) return
        setBlurVisible(false)
    }

    /** The rows are laid out for each orientation, so they are built again for the new one. */
    fun onOrientationChanged() {
        fragment.loadAllSurveys()
    }

    /**
     * Both timers are cancelled even if never started, since reading the lazy values creates them.
     */
    fun cancelTimers() {
        animationTimer.cancel()
        countdownTimer.cancel()
    }

    /**
     * A null surveys list compares unequal to 0, so renderMissionCard runs and, finding no
     * surveys, leaves the container empty. Only a non-empty list shows the card.
     */
    fun onMissionSurveys(response: MissionSurveysResponse?) {
        missionResponse = response
        
        if (response != null) {
            ApiEndpoints.setProfileComplete(response.profileComplete)

            if (response.surveys?.size == 0)
                headerBinding.missionContainer.removeAllViews()
            else
                renderMissionCard()

        } else
            headerBinding.missionContainer.removeAllViews()
        
    }

    fun renderMissionCard() {
        headerBinding.missionContainer.removeAllViews()
        if (missionResponse?.surveys != null && missionResponse?.surveys!!.size > 0) {
            val missionBinding = LocationSurveyMissionBinding.inflate(mActivity.layoutInflater)
            missionBinding.totalSbText.text = missionResponse?.totalSb.toString()
            missionBinding.countText.text = "${missionResponse?.count}" + " " + mActivity.getString(R.string.available_txt)
            missionBinding.missionItem.setOnClickListener { v: View -> onMissionClick(v) }
            headerBinding.missionContainer.addView(missionBinding.missionItem)
        }
    }

    /**
     * Removes the previous card first, so blurContainer holds at most one, then builds a new card
     * from the survey. Tapping it may log the first-survey event and opens the survey link.
     */
    fun showFeaturedSurvey(survey: Survey) {
        if (blurBinding != null)
            binding.blurContainer.removeView(blurBinding?.sbAreaLayout)
        blurBinding = SurveyCardBinding.inflate(mActivity.layoutInflater)
        blurBinding?.favIcon?.visibility = if (survey.featured) View.VISIBLE else View.GONE
        blurBinding?.codeText?.text = "${survey.loi} minute " + mActivity.getString(R.string.survey)
        blurBinding?.divider?.text =
            mActivity.getString(R.string.survey) + " " + "#" + survey.surveyId
        blurBinding?.numText?.visibility =
            if (survey.note.isEmpty()) View.GONE else View.VISIBLE
        blurBinding?.numText?.tag = survey.note
        blurBinding?.bonusText?.text = survey.sb.toString()
        blurBinding?.cardView?.setOnClickListener { v: View -> onSurveyBlurClick(survey, v) }
        binding.blurContainer.addView(blurBinding?.sbAreaLayout)
    }

    /**
     * From time 0 and then every 60 seconds, switches to the UI thread and passes promoEndDate
     * minus one minute to updatePromoCountdown. That method subtracts the current time, so the
     * time shown is one minute below the real remaining time. An end date of 60000 or less skips
     * the update.
     */
    fun startCountdown() {
        val task = object : TimerTask() {
            override fun run() {
                mActivity.runOnUiThread {
                    if (promoEndDate > 60000) updatePromoCountdown(promoEndDate - 60000)
                }
            }
        }
        countdownTimer.schedule(task, 0, 60000)
    }

    /**
     * Every second a new set is built and assigned to the banner, replacing the previous one: a
     * fade-in over the first 500 ms and a fade-out from 1500 to 2000 ms. AnimationSet(false) lets
     * each child keep its own interpolator.
     */
    fun startHeaderFade() {
        val task = object : TimerTask() {
            override fun run() {
                mActivity.runOnUiThread {
                    val fadeIn: Animation = AlphaAnimation(0f, 1f)
                    fadeIn.interpolator = DecelerateInterpolator()
                    fadeIn.duration = 500

                    val fadeOut: Animation = AlphaAnimation(1f, 0f)
                    fadeOut.interpolator = AccelerateInterpolator()
                    fadeOut.startOffset = 1500
                    fadeOut.duration = 500

                    val animation = AnimationSet(false)
                    animation.addAnimation(fadeOut)
                    animation.addAnimation(fadeIn)
                    binding.promoCountdown.banner.animation = animation
                }
            }
        }
        animationTimer.schedule(task, 0, 1000)
    }

    /* Handle eligibility checks (verified, disabled, coppa, etc) */
    fun handleEligibility(response: SurveysResponse): Boolean {

        //Show phone verification activity if not yet verified
        if (!response.verified) {
            // An unverified user is sent to phone verification and nothing renders. The checks
            // below run only for verified users, and true is returned only when all of them pass.
            PhoneVerifyActivity.launch(mActivity, false)
            return false
        }

        //Show COPPA layout if not compliant
        if (!response.coppaCompliant) {
            // The COPPA layout replaces any message content and hides the other sections. The
            // activity is flagged to require logout and its app bar is hidden.
            val coppaBinding = CoppaLayoutSurveysBinding.inflate(
                    fragment.requireActivity().getLayoutInflater(),
                    binding.messageContainer,
                    false
            )
            binding.messageContainer.removeAllViews()
            binding.locationBanner.visibility = View.GONE
            binding.receiptsLayout.visibility = View.GONE
            binding.promoBanner.visibility = View.GONE
            binding.messageContainer.visibility = View.VISIBLE
            binding.messageContainer.addView(coppaBinding.root)
            mActivity.logoutRequired = true
            mActivity.helper.setAppBarVisible(false)
            return false
        }

        //Hide surveys if they're disabled
        if (response.surveysDisabled) {
            // Disabled surveys show messageContainer with whatever content it already holds.
            binding.locationBanner.visibility = View.GONE
            binding.receiptsLayout.visibility = View.GONE
            binding.promoBanner.visibility = View.GONE
            binding.messageContainer.visibility = View.VISIBLE
            if (fragment.isInTab()) mActivity.helper.setBannerVisible(false)
            return false
        } else if (response.surveys!!.isEmpty()) {
            binding.messageContainer.removeAllViews()
            val noItemsBinding = SurveyNoItemsBinding.inflate(
                fragment.requireActivity().getLayoutInflater(),
                binding.messageContainer,
                false
            )
            binding.messageContainer.addView(noItemsBinding.root)
            binding.locationBanner.visibility = View.GONE
            binding.promoBanner.visibility = View.GONE
            binding.receiptsLayout.visibility = View.GONE
            binding.messageContainer.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Each frame sets the height to initialHeight scaled by the time left, so 300 px at time 0.25
     * becomes 225 px. On the last frame the view is hidden instead, and its layout height stays as
     * last set. willChangeBounds returning true tells the framework that the view's bounds move.
     */
    class CollapseAnimation(private val view: View, private val initialHeight: Int) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                view.layoutParams.height =
                    initialHeight - (initialHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    /**
     * At time 0.5 a 300 px target gives 150 px. The last frame sets WRAP_CONTENT, so later content
     * changes still size the view.
     */
    class ExpandAnimation(
        private val view: View,
        private val targetHeight: Int
    ) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            view.layoutParams.height = if (interpolatedTime == 1f
            ) ViewGroup.LayoutParams.WRAP_CONTENT
            else
                (targetHeight * interpolatedTime).toInt()
            view.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    /**
     * Only offers flagged anyReceiptEligible become receipt surveys. line4 must start with the SB
     * amount and a space, so "250 SB" gives sb 250; without a space, indexOf returns -1 and
     * substring throws, and a non-numeric first word makes toInt throw. The link is the base URL
     * plus detailUrl, line2 becomes the note and line1 the display name.
     */
    fun addOffers(surveys: InStoreOffersResponse) {
        for (i in surveys.data.indices) {
            val offer = surveys.data[i] as OffersData
            if (offer.anyReceiptEligible) {
                //The first word of line4 is the SB amount
                val line4 = offer.line4!!
                val sbTxt = line4.substring(0, line4.indexOf(' '))
                val survey = Survey()
                survey.anyReceiptEligible = true
                survey.sb = sbTxt.toInt()
                survey.surveyLink = ApiEndpoints.BaseUrls.baseUrl + offer.detailUrl
                survey.note = offer.line2
                survey.surveyDisplayName = offer.line1
                viewModel.projectType104Surveys.add(survey)
            }
        }
    }

    /**
     * The receipt upload error dialog calls this, since it receives this listener in
     * showUploadError. It reruns the camera permission step for the stored receipt.
     */
    override fun onRetry() {
        requestCameraPermission(projectId, surveyLink)
    }

    /**
     * Shows whole units only, rounded down by integer division: 1500 minutes gives 25 hours and so
     * "1" days, 90 gives "1" hours, and 45 gives "45" minutes.
     */
    fun formatPeriod(minutes: Int): String {
        val hours = minutes / 60
        val days = hours / 24

        if (days > 0)
            return "$days ${mActivity.getString(R.string.days_txt)}"
        else if (hours > 0)
            return "$hours ${mActivity.getString(R.string.hours_txt)}"
        else
            return "$minutes ${mActivity.getString(R.string.minutes_txt)}"
    }
}
