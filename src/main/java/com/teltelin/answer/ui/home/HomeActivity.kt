/*
 * Hosts the main screen: a toolbar, a navigation drawer and a fragment area whose content
 * selectTab swaps through HomeDrawerController.showFragment. bindLayout builds the controller,
 * reads a cookie value into the view model, shows the surveys tab, identifies the member with
 * Airship, prepares push and location, and starts loading user status and app info. Those loads
 * report through lazily built observers that hand successful responses to the controller. The sort
 * items in the options menu are visible only while showMenu is true, which only tab 1 sets, and
 * picking one reorders surveyFragment and marks that item. binding, helper and surveyFragment are
 * lateinit and assigned inside bindLayout, so nothing that reads them may run before it.
 */
package com.teltelin.answer.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.teltelin.answer.R
import com.teltelin.answer.pojo.response.AppInfoResponse
import com.teltelin.answer.pojo.response.UserStatusResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.survey.SurveyFragment
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.ui.termsPolicy.TermsPolicyFragment
import com.teltelin.answer.urbanairship.CustomUrbanAirshipEvents
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.FragmentTags
import com.urbanairship.UAirship
import com.urbanairship.permission.Permission
import com.urbanairship.permission.SinglePermissionDelegate
import unnamed.AboutMeFragment
import unnamed.HomeBinding
import unnamed.HomeDrawerController
import unnamed.HomeViewModel
import unnamed.LocationHelper
import unnamed.PreferenceStore
import unnamed.PushSetup
import unnamed.RecentRewardFragment
import unnamed.Resource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.databinding.ViewDataBinding

/**
 * BaseActivity calls getLayoutId and then bindLayout with the inflated binding, which this class
 * casts to HomeBinding.
 */
class HomeActivity : BaseActivity() {

    private lateinit var binding: HomeBinding
    /**
     * Created in bindLayout from this activity, the view model and the binding. The status
     * handlers, onResume and selectTab all call it, so they rely on bindLayout having run first.
     */
    lateinit var helper: HomeDrawerController
    /**
     * Resolved through Koin's getViewModel on first access and shared with the base class through
     * the overridden property.
     */
    override val viewModel: HomeViewModel by lazy {
        getViewModel()
    }
    /**
     * Replaced by a new instance every time selectTab(1) runs. The sort actions in
     * onOptionsItemSelected act on whichever instance was created last.
     */
    lateinit var surveyFragment: SurveyFragment
    /**
     * Becomes true on the first exit press and is cleared by resetBackPressed 2000 ms later, which
     * gives the double-press-to-exit window.
     */
    private var backPressedOnce = false
    /**
     * When true, onBackPressed shows the logout alert in place of drawer, tab and exit handling.
     * The recent and rewards fragments still get the first chance to go back.
     */
    var logoutRequired = false
    val preferences: PreferenceStore by lazy {
        get()
    }
    /**
     * Read by onPrepareOptionsMenu. Only setToolbarTitle writes it.
     */
    private var showMenu: Boolean = true
    /**
     * Passed with the location permission request and matched in onRequestPermissionsResult.
     * Results with any other code go to the superclass.
     */
    private val locationRequestCode = 123
    /**
     * Set true in onSaveInstanceState and false again in onStart, so it marks the window in which
     * the activity state has already been saved.
     */
    var stateSaved = false
    /**
     * Assigned in onPrepareOptionsMenu. If updateSortMenuIcons runs before that, the lateinit
     * access throws and its catch block swallows the exception.
     */
    private lateinit var sortMenu: Menu

    companion object {
        /**
         * The caller is finished unless it is itself a HomeActivity, so moving here from another
         * screen leaves nothing behind it.
         */
        fun start(
            activity: Activity,
            deepLinkReferral: String? = "",
            title: String? = "",
            message: String? = "",
            dynamicLinkReferral: String? = "",
            web_link: String? = "",
            fromPopupDialog: Boolean? = false
        ) {
            val intent = Intent(activity, HomeActivity::class.java)
            val bundle = Bundle()
            // Extras are written only when at least one of the five strings is non-empty. Note the
            // key mapping: deepLinkReferral goes under "mess" and message under "deeplink". For
            // example, start(act, title = "Hi") stores "Hi" under "title", "" under the other four
            // keys, and false under from_dialog_visit.
            if (deepLinkReferral?.isNotEmpty() == true || title?.isNotEmpty() == true || message?.isNotEmpty() == true || dynamicLinkReferral?.isNotEmpty() == true || web_link?.isNotEmpty() == true) {
                bundle.putString("mess", deepLinkReferral)
                bundle.putString("title", title)
                bundle.putString("weblink", web_link)
                bundle.putString("deeplink", message)
                bundle.putString("dynamic_link_key", dynamicLinkReferral)
                fromPopupDialog?.let { bundle.putBoolean("from_dialog_visit", it) }
            }
            // putExtras runs even when the bundle is empty, so intents built here always carry an
            // extras bundle.
            intent.putExtras(bundle)
            activity.startActivity(intent)

            if (activity !is HomeActivity) {
                activity.finish()
            }
        }
    }


    /**
     * Lazy, so the same observer instance is reused. If observeUserStatus is called again with
     * this activity as owner, LiveData ignores the duplicate registration.
     */
    private val userStatusObserver: Observer<Resource<UserStatusResponse>> by lazy {
        createUserStatusObserver()
    }

    /**
     * Acts only on SUCCESS or ERROR. A SUCCESS body with status 200 goes to helper. A body with
     * status 400 shows the Resource message, or a generic string if that is null, and closes the
     * drawer. Any other body status does nothing. The !! cannot throw here, because matching 200
     * means data was non-null.
     */
    private fun handleUserStatus(it: Resource<UserStatusResponse>) {
        when (it.status) {
            Resource.ResourceStatus.SUCCESS -> {
                when (it.data?.status) {
                    200 -> {
                        helper.onUserStatusLoaded(it.data!!)
                    }
                    400 -> {
                        val errorMessage = it.message
                            ?: getString(R.string.some_error_occur_txt)
                        DialogUtil.inform(this, errorMessage).show()
                        binding.drawerLayout.closeDrawers()
                    }
                }
            }
            Resource.ResourceStatus.LOADING -> {

            }
            Resource.ResourceStatus.ERROR -> {
                val errorMessage = getString(R.string.some_error_occur_txt)
                DialogUtil.inform(this, errorMessage).show()
            }
        }
    }

    val appInfoObserver: Observer<Resource<AppInfoResponse>> by lazy {
        createAppInfoObserver()
    }

    private fun createUserStatusObserver() : Observer<Resource<UserStatusResponse>> {
        return Observer {
            handleUserStatus(it)
        }
    }

    private fun createAppInfoObserver() : Observer<Resource<AppInfoResponse>> {
        return Observer {
            handleAppInfo(it)
        }
    }

    /**
     * Only a SUCCESS whose body status is 200 reaches helper. Loading, errors and other statuses
     * are ignored without showing anything.
     */
    private fun handleAppInfo(it: Resource<AppInfoResponse>) {
        when (it.status) {
            Resource.ResourceStatus.SUCCESS -> {
                if (it.data?.status == 200) {
                    helper.onAppInfoLoaded(it.data!!)
                }
            }
            Resource.ResourceStatus.LOADING -> {
            }
            Resource.ResourceStatus.ERROR -> {

            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_home


    /**
     * The order matters. helper must exist before setupToolbar, setupDrawer and selectTab, because
     * each of them uses it.
     */
    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.binding = binding as HomeBinding

        helper = HomeDrawerController(this, viewModel, this.binding)

        // Extract the __urqm cookie value
        val urmValue = viewModel.cookies
        val substring: String
        // Example: with cookies "a=1; __urqm=xyz; b=2", start lands just past the 7-character
        // "__urqm=" and end at the next ";", so "xyz" is stored. If no ";" follows, the value runs
        // to the end of the string. Without the marker, setUrqm is not called at all.
        if (urmValue.indexOf("__urqm=") != -1) {
            val start = urmValue.indexOf("__urqm=") + 7
            val end = urmValue.indexOf(";", start)
            substring = urmValue.substring(start, if (end == -1) urmValue.length else end)
            viewModel.setUrqm(substring)
        }
        setupToolbar()
        helper.setupDrawer()

        // Load first fragment
        selectTab(1)
        // Ties the Airship contact to the member id. onRequestPermissionsResult repeats this after
        // location is granted.
        UAirship.shared().contact.identify(viewModel.memberId)

        // Calling push setup
        if (!PushSetup.instance().isReady()) {
            PushSetup.instance().prepare()
        }

        // Returns at once if fine location is already granted. Otherwise the result arrives later
        // in onRequestPermissionsResult.
        requestLocationPermission()

        // This runs right away, without waiting for the permission result.
        if (!LocationHelper.isLocationEnabled()) {
            LocationHelper.enable()
        }

        // Observing user status
        observeUserStatus()

        // Observing app info
        observeAppInfo()

        logGroupAssignment()

        // Checks whether the key exists, not its value. User notifications are therefore switched
        // on only during the first bind, and every later bind skips this step.
        if(!preferences.contains("PREF_ASKED_NOTIFICATIONS")) {
            UAirship.shared().pushManager.setUserNotificationsEnabled(true)
            preferences.putBoolean("PREF_ASKED_NOTIFICATIONS", true)
        }
    }

    /**
     * Compares the last character of memberId with two "|"-separated lists kept in preferences.
     * Example: groupA "0|1|2|3|4", groupB "5|6|7|8|9" and memberId "10457" give "7", which matches
     * B. A digit found in both lists gets A, and one found in neither stores an empty group. An
     * empty memberId makes last() throw NoSuchElementException.
     */
    fun logGroupAssignment() {
        val groupA = preferences.getString("pref_key_group_a")
        val groupB = preferences.getString("pref_key_group_b")
        val memberId = viewModel.memberId
        val memberIdLastDigit = memberId.last().toString()
        val groupArray = groupA.split("|").toTypedArray()
        val groupBArray = groupB.split("|").toTypedArray()

        AppLogs.e("Debug", "Member ID = $memberId")
        AppLogs.e("Debug", "Last digit of memberID = $memberIdLastDigit")
        AppLogs.e("Debug", "Group A = $groupA")
        AppLogs.e("Debug", "Group B = $groupB")
        AppLogs.e("Debug", "Array A = ${Gson().toJson(groupArray)}")
        AppLogs.e("Debug", "Array B = ${Gson().toJson(groupBArray)}")

        val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        // Firebase receives only the final character of the member id, not the whole id.
        firebaseAnalytics.setUserProperty("memberid", memberIdLastDigit)
        var group = ""
        when {
            groupArray.contains(memberIdLastDigit) -> group = "A"
            groupBArray.contains(memberIdLastDigit) -> group = "B"
        }
        AppLogs.e("Debug", "Group Type $group")
        preferences.putString("PREF_KEY_GROUP_TYPE", group)
    }

    /**
     * Back handling runs in this order: a visible recent or rewards fragment may consume the
     * press; then the logout alert; then closing an open drawer; then a return to tab 1 when more
     * than one back-stack entry exists; and last, double-press exit.
     */
    override fun onBackPressed() {
        var fragment =
            supportFragmentManager.findFragmentByTag(FragmentTags.RECENT.tag) as RecentRewardFragment?
        if (fragment != null && fragment.isVisible) {
            if (fragment.goBackIfPossible())
                return
        }
        fragment =
            supportFragmentManager.findFragmentByTag(FragmentTags.REWARDS.tag) as RecentRewardFragment?
        if (fragment != null && fragment.isVisible) {
            if (fragment.goBackIfPossible())
                return;
        }
        if (logoutRequired) {
            DialogUtil.logoutAlert(this).show()
        } else {
            if (binding.drawerLayout.isDrawerOpen(binding.navList)) {
                binding.drawerLayout.closeDrawers()
                return
            }

            val termsFragment =
                supportFragmentManager.findFragmentByTag(FragmentTags.WebpageConstant.tag) as TermsPolicyFragment?
            if (termsFragment != null && termsFragment.isVisible) {
                // Opens the drawer but does not return, so the back-stack check below still runs
                // in the same press.
                binding.drawerLayout.openDrawer(Gravity.START)
            }

            if (supportFragmentManager.backStackEntryCount > 1) {
                selectTab(1)
            } else {
                if (backPressedOnce) {
                    finish()
                } else {
                    Toast.makeText(applicationContext, "Press again to exit", Toast.LENGTH_LONG)
                        .show()
                    backPressedOnce = true
                    // The Handler uses this thread's looper. After 2000 ms a new first press is
                    // needed again.
                    Handler().postDelayed({ resetBackPressed() }, 2000)
                }
            }
        }
    }

    private fun resetBackPressed() {
        backPressedOnce = false
    }

    fun onNavigationClick(view: View) {
        if (binding.drawerLayout.isDrawerOpen(binding.navList)) {
            binding.drawerLayout.closeDrawer(binding.navList)
        } else {
            binding.drawerLayout.openDrawer(binding.navList)
        }
    }

    /**
     * Builds a market "details?id=" URI. Nothing is started when no installed activity can handle
     * it. A null sbApp becomes the text "null" in the template.
     */
    fun openPlayStore(activity: Activity, sbApp: String?) {
        val playStoreIntent = Intent(Intent.ACTION_VIEW)
        playStoreIntent.data =
            Uri.parse("market://details?id=$sbApp")
        if (playStoreIntent.resolveActivity(packageManager) != null) {
            activity.startActivity(playStoreIntent)
        }
    }

    /**
     * The country check gates every survey. When it fails, a warning opens whose OK button calls
     * loadDataIfConnected, and no survey is launched.
     */
    fun openSurvey(url: String) {
        if (!isCountryAllowedForUser(viewModel.countryCode)) {
            val message = resources.getString(R.string.unsupport_country)
            DialogUtil.warn(
                this,
                message,
                object : DialogUtil.Companion.OkCallback {
                    override fun onOkClick() {
                        loadDataIfConnected()
                    }
                }).show()
            return
        } else {
            var surveyUrl: String
            // All double quotes are removed and the member id is appended with "&", which assumes
            // url already has a query. Example: "\"s?id=5\"" with memberId 42 gives
            // s?id=5&memberid=42.
            val replace = url.replace("\"", "")
            surveyUrl = replace + "&memberid=" + viewModel.memberId
            SurveysWebViewActivity.start(this, surveyUrl)
        }
    }

    /**
     * A null sbApp, or a package with no launch intent, is sent to openPlayStore instead.
     * Otherwise the app is started with a "jingle" extra holding the Base64 of memberId followed
     * by "|". With Base64.DEFAULT, that string ends in a newline.
     */
    fun launchSbApp(sbApp: String?, activity: Activity) {
        val stringBuilder = viewModel.memberId + "|";
        val tracker = Base64.encodeToString(stringBuilder.toByteArray(), Base64.DEFAULT)
        val packageManager = packageManager
        var save_building_intent: Intent? = null
        if (sbApp != null) {
            save_building_intent = packageManager?.getLaunchIntentForPackage(sbApp)
            if (save_building_intent == null) {
                openPlayStore(this, sbApp)
                return
            }
        } else {
            openPlayStore(this, sbApp)
            return
        }
        save_building_intent!!.addCategory(Intent.CATEGORY_LAUNCHER)
        save_building_intent!!.putExtra("jingle", tracker)
        activity.startActivity(save_building_intent)
    }

    /**
     * 1 shows surveys with the menu visible. 2 shows About Me, 3 Daily Poll, 4 rewards
     * (newInstance(2)) and 5 recent activity (newInstance(1)), all with the menu hidden. Any other
     * value changes nothing. Airship events are sent only for 2, 3 and 4.
     */
    public fun selectTab(pos: Int) {
        when (pos) {
            1 -> {
                surveyFragment = SurveyFragment.createInstance()
                setToolbarTitle(getString(R.string.surveys),true)
                helper.showFragment(
                    surveyFragment,
                    FragmentTags.SURVEY.tag,
                    Bundle()
                )
            }
            2 -> {
                setToolbarTitle(getString(R.string.about_me_txt),false)
                helper.showFragment(AboutMeFragment.newInstance(), FragmentTags.ABOUT.tag, Bundle())

                CustomUrbanAirshipEvents.aboutMeEvent()
            }
            3 -> {
                setToolbarTitle(getString(R.string.daily_poll_txt),false)
                helper.showFragment(DailyPollFragment.newInstance(), FragmentTags.DAILYPOLL.tag, null)

                CustomUrbanAirshipEvents.dailyPollEvent()
            }
            4 -> {
                setToolbarTitle(getString(R.string.rewards_txt),false)
                helper.showFragment(
                    RecentRewardFragment.newInstance(2),
                    FragmentTags.REWARDS.tag
                )

                CustomUrbanAirshipEvents.rewardsEvent()

            }
            5 -> {
                setToolbarTitle(getString(R.string.recent_activity_txt),false)
                helper.showFragment(
                    RecentRewardFragment.newInstance(1),
                    FragmentTags.RECENT.tag
                )
            }
        }
    }

    /**
     * showMenu must be set before invalidateOptionsMenu, because the redraw calls
     * onPrepareOptionsMenu, which reads it.
     */
    fun setToolbarTitle(title: String,isShowMenu: Boolean) {
        binding.toolbarLayout.toolbarTitle.text = title
        showMenu = isShowMenu
        invalidateOptionsMenu()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Replacing the stored intent lets onResume handle the links of the newest intent rather than
     * the one that first created the activity.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId
        // Each of the three sort items reorders surveyFragment and then moves the mark onto
        // itself. action_new and all other ids fall through to the superclass.
        if (id == R.id.action_time) {
            surveyFragment.sortByLoi()
            updateSortMenuIcons(item)
            return true
        } else if (id == R.id.action_sb) {
            surveyFragment.sortBySb()
            updateSortMenuIcons(item)
            return true
        } else if (id == R.id.action_most) {
            surveyFragment.sortByPosition()
            updateSortMenuIcons(item)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Clears the icon of every sort option, then marks the selected one
    fun updateSortMenuIcons(item: MenuItem) {
        try {
            var k = 0
            while (k < 3) {
                sortMenu.getItem(0).subMenu?.getItem(k)?.icon = null
                k++
            }
            item.icon = getDrawable(R.drawable.ic_teck)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every invalidateOptionsMenu, for example from setToolbarTitle. Each time it saves
     * the menu for updateSortMenuIcons and wipes the icons of the first three submenu items. After
     * any tab change, therefore, no sort item carries the mark.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        sortMenu = menu
        menu.findItem(R.id.action_most).isVisible = showMenu
        menu.findItem(R.id.action_time).isVisible = showMenu
        menu.findItem(R.id.action_sb).isVisible = showMenu
        menu.findItem(R.id.action_new).isVisible = showMenu

        val findItem6 = sortMenu.getItem(0)
        val findItem3: MenuItem
        var findItem4: MenuItem
        var subMenu = findItem6.subMenu
        if (subMenu != null) {
            findItem3 = subMenu.getItem(0)
            findItem3.icon = null
            findItem4 = subMenu.getItem(1)
            findItem4.icon = null
            findItem4 = subMenu.getItem(2)
            findItem4.icon = null
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only this activity's location request code is handled here. The first entry of the request
     * decides between the grant path and the denial path.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == locationRequestCode) {
            // On grant, location is enabled, Airship gets a coarse-location delegate, and the
            // contact is identified again. Any exception is printed and does not stop the
            // activity.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    LocationHelper.enable()
                    UAirship.shared().permissionsManager.setPermissionDelegate(Permission.LOCATION, SinglePermissionDelegate(Manifest.permission.ACCESS_COARSE_LOCATION))
                    UAirship.shared().contact.identify(viewModel.memberId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (permissions.isNotEmpty()) {
                // Example: a denial that can still be explained returns true and shows nothing.
                // After a permanent denial the call returns false, so the dialog is shown once and
                // isLocationDenied blocks it on every later result.
                val showRequestPermissionRationale =
                    shouldShowRequestPermissionRationale(permissions[0])

                var locationDenied = viewModel.isLocationDenied

                // if user check never asked again option, default value is false.
                if (!showRequestPermissionRationale && !locationDenied) {
                    viewModel.isLocationDenied = true
                    val dialog = DialogUtil.getAccessdeniedDialog(this)
                    dialog.show()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Since start() always adds an extras bundle, any intent built there triggers link handling
     * here. The app buttons are refreshed on every resume, and errors are only printed.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (intent != null && intent.extras != null) {
                helper.handleIntentLinks()
            }
            helper.updateAppButtons()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
    }

    fun requestLocationPermission() {
        val fineLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

        // If fine location is already granted, no request is made. Otherwise fine and coarse
        // location are asked for in one request under locationRequestCode, with background
        // location included only below Android 11.
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            return
        }

        requestPermissions(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) else arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            locationRequestCode
        )
    }

    /**
     * Starts the load before observing. LiveData hands the latest value to a new observer, so a
     * result that lands in between is still delivered. When offline, nothing happens and no dialog
     * appears.
     */
    fun observeAppInfo() {
        if (Connectivity.isConnected(this)) {
            viewModel.loadAppInfo()
            viewModel.appInfoLiveData.observe(this, appInfoObserver)
        }
    }

    /**
     * Same pattern as observeAppInfo, except that being offline shows the no-network dialog and no
     * load starts.
     */
    fun observeUserStatus() {
        if (Connectivity.isConnected(this)) {
            viewModel.loadUserStatus()
            viewModel.userStatusLiveData.observe(this, userStatusObserver)
        } else {
            showNoNetworkDialog()
        }
    }


    /**
     * Must run after binding is set. The title and showMenu set here are set again by selectTab(1)
     * during bindLayout, and the navigation icon toggles the drawer through onNavigationClick.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.side_menu_icon)

        setToolbarTitle(getString(R.string.surveys),true)

        binding.toolbarLayout.toolbar.setNavigationOnClickListener { view: View -> this.onNavigationClick(view) }
    }
}
