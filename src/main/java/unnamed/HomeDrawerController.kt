/*
 * Runs the home screen's navigation drawer: the nav list with its header and footer, the footer's
 * list of related apps, the user header, web-page fragments, and links carried in the launch
 * intent. setupDrawer must run first, because it creates headerBinding and footerBinding, which
 * the user-status and app-list methods then fill. Opening the drawer asks the activity to observe
 * user status and app info, and onUserStatusLoaded and onAppInfoLoaded take such responses into
 * the header and footer. Nav rows, footer links and intent links all end in activity.selectTab,
 * showFragment or starting another activity. Whether binding.tabContainer is null picks the layout
 * mode (showFragment passes it to viewModel.setTabletMode), and that changes nav positions, tab
 * indices and fragment containers.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.AppInfo
import com.teltelin.answer.pojo.response.AppInfoResponse
import com.teltelin.answer.pojo.response.UserStatusResponse
import com.teltelin.answer.ui.GDPRActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.invitefriends.InviteFriendsActivity
import com.teltelin.answer.ui.phoneVerification.PhoneVerifyActivity
import com.teltelin.answer.ui.survey.SurveyFragment
import com.teltelin.answer.ui.termsPolicy.TermsPolicyFragment
import com.teltelin.answer.urbanairship.CustomUrbanAirshipEvents
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.FragmentTags
import com.teltelin.answer.utils.ImageUtils
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

 /**
  * Holds no state of its own beyond the two lateinit bindings; every other value lives in the
  * activity, viewModel or binding passed in.
  */
 class HomeDrawerController(
    val activity: HomeActivity,
    val viewModel: HomeViewModel,
    val binding: HomeBinding
) {

    /**
     * Created only by setupHeader and filled by bindUserStatus; touching it before setupDrawer
     * throws UninitializedPropertyAccessException.
     */
    lateinit var headerBinding: DrawerHeaderBinding
    /**
     * Created only by addFooter and used by the footer links, showApps, populateApps and
     * updateAppButtons, so those need setupDrawer to have run.
     */
    lateinit var footerBinding: DrawerFooterBinding


     /**
      * Registers the open listener, then builds the list adapter, the header and the footer on
      * binding.navList in that order.
      */
     fun setupDrawer() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(view: View, v: Float) {
            }

            // Limits the status and app-info refresh: lastOpened is written here only when it is
            // 0, so the first open stamps the time and refreshes, and later opens refresh only
            // once more than 5 whole minutes have passed since that stamp.
            override fun onDrawerOpened(view: View) {
                val last = viewModel.lastOpened
                if (last == 0L) {
                    viewModel.lastOpened = System.currentTimeMillis()
                } else {
                    val diff = System.currentTimeMillis() - last!!
                    // toMinutes truncates, so 5 minutes 59 seconds gives 5 and the refresh is
                    // skipped, while 6 minutes 1 second gives 6 and the refresh runs.
                    val duration = TimeUnit.MILLISECONDS.toMinutes(diff)
                    if (duration <= 5) return
                }
                activity.observeUserStatus()
                activity.observeAppInfo()
            }

            override fun onDrawerClosed(view: View) {
            }

            override fun onDrawerStateChanged(i: Int) {
            }
        })

        setupNavList()
        setupHeader()
        addFooter()
    }

     /**
      * Tablet layout (non-null tabContainer) uses the system_tab string array and mode 2;
      * otherwise system and mode 1, both with the same six icons.
      */
     fun setupNavList() {
        val navAdapter = NavAdapter(activity)

        if (binding.tabContainer == null) {
            val navItemsNormal = activity.resources.getStringArray(R.array.system)
            navAdapter.setItems(navItemsNormal, getNavIcons(), 1)
        } else {
            val navItemsTab = activity.resources.getStringArray(R.array.system_tab)
            navAdapter.setItems(navItemsTab, getNavIcons(), 2)
        }
        navAdapter.notifyDataSetChanged()
        binding.navList.adapter = navAdapter

        //Klick Listener für die Nav-View
        binding.navList.setOnItemClickListener { adapterView, view, i, l ->
            if (Connectivity.isConnected(activity)) {
                // Positions come from ListView and count the header view added by setupHeader, so
                // position 1 is the first nav row. Position 6 always opens the invite screen and
                // records the refer-friend event without closing the drawer or changing tabs.
                when {
                    i == 6 -> {
                        InviteFriendsActivity.start(activity)
                        CustomUrbanAirshipEvents.referFriendEvent()
                        return@setOnItemClickListener
                    }
                    // In the tablet layout the invite row sits one position earlier, at 5.
                    i == 5 && binding.tabContainer != null -> {
                        InviteFriendsActivity.start(activity)
                        CustomUrbanAirshipEvents.referFriendEvent()
                        return@setOnItemClickListener
                    }
                }
                binding.drawerLayout.closeDrawers()
                // Phone layout passes the position straight through as the tab index; position 1
                // also records the surveys event.
                if (binding.tabContainer == null) {
                    activity.selectTab(i)
                    if (i == 1) CustomUrbanAirshipEvents.surveysEvent()
                } else {
                    // Tablet layout keeps position 1 as tab 1 and shifts every other row up by
                    // one, so position 2 selects tab 3.
                    if (i == 1) {
                        activity.selectTab(i)
                        CustomUrbanAirshipEvents.surveysEvent()
                    } else {
                        activity.selectTab(i + 1)
                    }
                }
            } else {
                // With no connection no row does anything but show the no-network dialog,
                // including the invite rows.
                activity.showNoNetworkDialog()
            }
        }
    }

     /**
      * Inflated with navList as parent but not attached (false), then added as the list's header,
      * which is why nav click positions start at 1.
      */
     fun setupHeader() {
        headerBinding = DataBindingUtil.inflate(activity.layoutInflater, R.layout.drawer_header,
            binding.navList, false) as DrawerHeaderBinding
        binding.navList.addHeaderView(headerBinding.root)
    }

     /**
      * Order must line up with the string arrays passed with it in setupNavList; NavAdapter
      * receives both together.
      */
     fun getNavIcons(): Array<Int> {
        return arrayOf(
            R.drawable.ic_nav_survay,
            R.drawable.ic_nav_about_me, R.drawable.ic_nav_daily_poll, R.drawable.ic_nav_gift_card,
            R.drawable.ic_nav_activity,
            R.drawable.ic_nav_refer
        )
    }


     /**
      * Inflates the footer, fills the version and rights text, wires each link, and finally adds
      * it as the list's footer view.
      */
     fun addFooter() {
        footerBinding = DataBindingUtil.inflate(activity.layoutInflater,
            R.layout.drawer_footer, binding.navList,
            false) as DrawerFooterBinding

        // The current calendar year fills the format argument of label_rights_reserved, so the
        // notice follows the device clock.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        footerBinding.versionText.text = "RW Answer v2.11.1"
        footerBinding.rightsText.text = String.format(activity.getString(R.string.label_rights_reserved), year)
        footerBinding.termsText.setOnClickListener { v ->
            binding.drawerLayout.closeDrawers()
            activity.setToolbarTitle(activity.getString(R.string.terms_services_txt), false)
            val termItem = TermsPolicyFragment.newInstance(
                TermsPolicyFragment.TYPE_HOME,
                ApiEndpoints.ApiUrls.termsUrl(),
                activity.getString(R.string.terms_services_txt), false
            )
            showFragment(termItem, FragmentTags.WebpageConstant.tag)
        }

        footerBinding.policyText.setOnClickListener { v ->
            binding.drawerLayout.closeDrawers()
            (activity).setToolbarTitle(activity.getString(R.string.policy_txt), false)
            val policyItem = TermsPolicyFragment.newInstance(
                TermsPolicyFragment.TYPE_HOME,
                ApiEndpoints.ApiUrls.privacyPolicyUrl(),
                activity.getString(R.string.policy_txt), false
            )
            showFragment(policyItem, FragmentTags.WebpageConstant.tag)
        }

        footerBinding.helpCenterText.setOnClickListener { v -> openHelpCenter() }

        footerBinding.financialNoticeText.setOnClickListener { v ->
            openFinancialNotice()
        }

        footerBinding.dontSellText.setOnClickListener { v -> openDontSellInfo() }

        footerBinding.accessPolicyText.setOnClickListener { v -> openAccessPolicy() }

        // Closes the drawer before showing the logout confirmation from DialogUtil.
        footerBinding.logoutText.setOnClickListener { v ->
            binding.drawerLayout.closeDrawers()
            DialogUtil.logoutAlert(activity).show()
        }

        // The footer sits below the nav rows inside the same scrolling list, so the app rows added
        // later scroll with it.
        val listView: ListView = binding.navList
        listView.addFooterView(footerBinding.root)
    }

     /**
      * Like the other footer links: close the drawer, set a title without the second flag, and
      * show a TermsPolicyFragment for one URL under the shared web-page tag.
      */
     fun openAccessPolicy() {
        binding.drawerLayout.closeDrawers()
        activity.setToolbarTitle(activity.getString(R.string.access_policy_txt), false)

        val accessPolicyItem = TermsPolicyFragment.newInstance(
            TermsPolicyFragment.TYPE_HOME, ApiEndpoints.ApiUrls.accessPolicyUrl(),
            activity.getString(R.string.access_policy_txt), false
        )
        showFragment(accessPolicyItem, FragmentTags.WebpageConstant.tag)
    }

     fun openDontSellInfo() {
        binding.drawerLayout.closeDrawers()
        activity.setToolbarTitle(activity.getString(R.string.dont_sell_my_info_txt), false)
        val dontSellInfoItem = TermsPolicyFragment.newInstance(
            TermsPolicyFragment.TYPE_HOME,
            ApiEndpoints.ApiUrls.dontSellUrl(),
            activity.getString(R.string.dont_sell_my_info_txt), false)
        showFragment(dontSellInfoItem, FragmentTags.WebpageConstant.tag)
    }

     /**
      * Same flow as the other footer links, except that the URL depends on the configuration
      * locale's display language.
      */
     fun openHelpCenter() {
        binding.drawerLayout.closeDrawers()
        activity.setToolbarTitle(activity.getString(R.string.help_center_txt), false)

        var helpCenterItem: BaseFragment

        var helpCenterURL: String

        // The first branch matches the display language name "Deutsch" ignoring case; the second
        // matches any display language containing "fr"; every other language uses helpCenterUrl().
        if (activity.resources
                .configuration
                .locale.displayLanguage.equals("Deutsch", true)
        ) {
            helpCenterURL = "https://kundendienst.example/hc/de/articles/115001499306-Ein-Leitfaden-f%C3%BCr-die-Do-s-Don-ts-bei-Rewardia-"
        } else if ((activity.resources?.configuration
                ?.locale
                ?.displayLanguage?.contains("fr") == true)
        ) {
            helpCenterURL="https://aide.example/hc/fr-fr/articles/360000963343-Un-petit-guide-des-choses-%C3%A0-faire-et-%C3%A0-ne-pas-faire-chez-Rewardia-"
        } else {
            helpCenterURL = ApiEndpoints.ApiUrls.helpCenterUrl()
        }
        helpCenterItem = TermsPolicyFragment.newInstance(
            TermsPolicyFragment.TYPE_HOME, helpCenterURL,
            activity.getString(R.string.help_center_txt), false
        )
        showFragment(helpCenterItem, FragmentTags.WebpageConstant.tag)

    }

     fun openFinancialNotice() {
        binding.drawerLayout.closeDrawers()
        activity.setToolbarTitle(activity.getString(R.string.notice_of_financial_txt), false)

        var financialItem = TermsPolicyFragment.newInstance(
            TermsPolicyFragment.TYPE_HOME,
            ApiEndpoints.ApiUrls.financialNoticeUrl(),
            activity.getString(R.string.notice_of_financial_txt), false
        )
        showFragment(financialItem, FragmentTags.WebpageConstant.tag)
    }

     /**
      * Rebuilds the footer's app rows from list; removeAllViews first keeps repeated calls from
      * stacking duplicate rows.
      */
     fun populateApps(list: ArrayList<AppInfo>) {
        footerBinding.appsContainer.removeAllViews()
        for (i in list.indices) {
            val appBinding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.app_items_layout, null, false) as AppItemBinding
            val view = appBinding.root
            view.setOnClickListener(null)
            appBinding.descriptionText.text = list[i].description
            // Choice of texts follows the default locale's display language; in the first two
            // branches app id 22 gets fixed text instead of the server's, and other apps use the
            // list values.
            if (Locale.getDefault().displayLanguage.contains("fr")) {
                if (list[i].appid.toLong() == 22L) {
                    appBinding.descriptionText.text =
                        "Gagne des bons d\u2019achat plus rapidement en re\u0301pondant a\u0300 des enque\u0302tes avec l\u2019application de sondages re\u0301mune\u0301re\u0301s Rewardia."
                    appBinding.nameText.text = "Sondages R\u00e9mun\u00e9r\u00e9s Rewardia"
                    appBinding.nameText.text = "Sondages R\u00e9mun\u00e9r\u00e9s Rewardia"
                } else {
                    appBinding.descriptionText.text = list[i].description
                    appBinding.nameText.text = list[i].name
                }
            }else if(Locale.getDefault().displayLanguage.contains("de")){
                // In this branch the description text stays as set from list[i].description above;
                // only the name changes.
                if (list[i].appid.toLong() == 22L) {
                    appBinding.nameText.text = "Rewardia Antworten"
                } else {
                    appBinding.nameText.text = list[i].name
                }
            } else {
                appBinding.descriptionText.text = list[i].description
                appBinding.nameText.text = list[i].name
            }
            // An empty icon string skips the Glide request, leaving the image view as inflated;
            // otherwise the bitmap is center-cropped and given corners of radius 50.
            if (list[i].icon.isNotEmpty()) {
                Glide.with(activity)
                    .asBitmap()
                    .load(list[i].icon)
                    .listener(GlideImageListener())
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(50)))
                    .into(appBinding.appIcon)
            }
            // The row index is stored in the button tag and parsed back on click, so the listener
            // finds the matching list entry.
            appBinding.openButton.setTag(i)
            appBinding.openButton.setOnClickListener { view ->
                val position = Integer.parseInt(view.getTag().toString())
                // Tapping the row for this app itself (bundle id equal to packageName, ignoring
                // case) does nothing; any other app closes the drawer and goes to launchSbApp.
                if (!list[position].bundleid.equals(activity.packageName, ignoreCase = true)) {
                    binding.drawerLayout.closeDrawers()
                    activity.launchSbApp(list[position].bundleid, activity)
                }
            }
            footerBinding.appsContainer.addView(view)
        }
        // Labels are set after all rows exist, because updateAppButtons walks the container's
        // children.
        updateAppButtons()
    }


     /**
      * An empty app list hides the title and top divider but leaves the bottom divider and any
      * rows from an earlier call unchanged.
      */
     fun showApps(appsResponse: AppInfoResponse) {
        if(appsResponse.apps.isNotEmpty()) {
            footerBinding.appsTitle.setVisibility(View.VISIBLE)
            footerBinding.appsDivider.setVisibility(View.VISIBLE)
            footerBinding.appsBottomDivider.setVisibility(View.VISIBLE)
            populateApps(appsResponse.apps)
        }else{
            footerBinding.appsDivider.setVisibility(View.GONE)
            footerBinding.appsTitle.setVisibility(View.GONE)
        }
    }

     /**
      * Fills the header from the response, but name and profile URL are first replaced with the
      * view model's values, so the server's copies are never shown.
      */
     fun bindUserStatus(userStatusResponse: UserStatusResponse) {
        userStatusResponse.profileUrl = (viewModel.profileUrl)
        userStatusResponse.name = (viewModel.name)
        headerBinding.nameText.text = userStatusResponse.name
        // An empty name hides the text view instead of leaving a blank line.
        headerBinding.nameText.visibility = if (userStatusResponse.name.length == 0) View.GONE else View.VISIBLE
        headerBinding.balanceText.text =
            "${userStatusResponse.swagbucks} ${activity.getString(R.string.sb_txt)}"
        // Balance shows only when above zero, so a 0 balance hides the line.
        headerBinding.balanceText.visibility = if (userStatusResponse.swagbucks > 0) View.VISIBLE else View.GONE
        val profileUrl = userStatusResponse.profileUrl
        val imageView = headerBinding.pic
        ImageUtils.loadImage(activity, profileUrl, imageView)
        val needsGDPR = userStatusResponse.needsGDPRConcent
        val isGdprMember = userStatusResponse.isGDPRMember

         // Verification takes precedence: if neither email nor OTP is verified, or reverification
         // is required, phone verification starts and the GDPR check is not reached.
         if((!userStatusResponse.email_verified && !userStatusResponse.otp_verified) ||
            userStatusResponse.require_reverification
        ) {
            PhoneVerifyActivity.launch(activity, true)
        } else if (isGdprMember && needsGDPR) {
            GDPRActivity.start(activity)
        }
    }

     /**
      * Sets each row's button label: current_app for this app's own bundle id, open_txt if the
      * package is installed, otherwise view_txt.
      */
     fun updateAppButtons() {
        for (i in 0 until footerBinding.appsContainer.childCount) {
            val view = footerBinding.appsContainer.getChildAt(i)
            // Reads viewModel.apps by the row index, so it relies on the container rows having
            // been built from that same list, as onAppInfoLoaded does by storing the list before
            // showApps.
            val bundleId: String = viewModel.apps[i].bundleid
            if (!bundleId.equals(activity.packageName, ignoreCase = true)) {
                val appButton = view.findViewById<View>(R.id.swagbucks_app) as TextView
                appButton.text =
                    if (isAppInstalled(bundleId)) activity.getString(R.string.open_txt) else activity.getString(R.string.view_txt)
            } else {
                val appButton = view.findViewById<View>(R.id.swagbucks_app) as TextView
                appButton.text = activity.getString(R.string.current_app)
            }
        }
    }

     /**
      * Glide request listener for the app icons.
      */
     class GlideImageListener : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide place the loaded bitmap into the target as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning true marks the failure as handled, so Glide does not apply an error
            // drawable to the target.
            return true
        }
    }

     /**
      * getPackageInfo throws NameNotFoundException for a package it cannot see, which turns into
      * false; any other exception still propagates.
      */
     fun isAppInstalled(bundleId: String): Boolean {
        return try {
            activity.packageManager.getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

     /**
      * Stores the list before drawing it, because updateAppButtons later indexes viewModel.apps by
      * row.
      */
     fun onAppInfoLoaded(it: AppInfoResponse) {
        viewModel.apps = it.apps
        showApps(it)
    }

     /**
      * Overwrites name and profile URL with the view model's values; bindUserStatus does the same
      * again.
      */
     fun onUserStatusLoaded(it: UserStatusResponse) {
        it.profileUrl = viewModel.profileUrl
        it.name = viewModel.name
        bindUserStatus(it)
    }

    /**
     * Does nothing once the activity is finishing. Every transaction commits normally, or with
     * commitAllowingStateLoss when activity.stateSaved is set.
     */
    fun showFragment(fragmentItem: BaseFragment, tag: String, args: Bundle? = null) {
        if (activity.isFinishing) {
            return
        }
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        // Only a SurveyFragment shown before state is saved takes this path; with state saved it
        // falls through to the plain replace below.
        if (fragmentItem is SurveyFragment && !activity.stateSaved) {
            // Pops back to and including the previous entry with this tag so repeated survey
            // openings do not pile up on the back stack.
            activity.supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val aboutMeTransaction = activity.supportFragmentManager.beginTransaction()
            // Tablet layout puts the survey fragment in surveys_fragment and a fresh
            // AboutMeFragment in about_me_fragment, both sharing args with isTab set to true.
            if (binding.tabContainer != null) {
                val aboutMeFragment: Fragment
                val tagAbout: String
                aboutMeFragment = AboutMeFragment.newInstance(false)
                tagAbout = FragmentTags.ABOUT.tag
                fragmentTransaction.replace(R.id.surveys_fragment, fragmentItem, tag)
                // args defaults to null, in which case no isTab flag is written and the fragments
                // get null arguments.
                args?.putBoolean("isTab", true)
                viewModel.setTabletMode(true)
                fragmentItem.arguments = args
                aboutMeFragment.arguments = args
                aboutMeTransaction.replace(R.id.about_me_fragment, aboutMeFragment, tagAbout)
                if (!activity.stateSaved) {
                    aboutMeTransaction.commit()
                } else {
                    aboutMeTransaction.commitAllowingStateLoss()
                }
            } else {
                // Phone layout puts the survey fragment in the main fragment container with isTab
                // set to false.
                viewModel.setTabletMode(false)
                args?.putBoolean("isTab", false)
                fragmentItem.arguments = args
                fragmentTransaction.replace(R.id.fragment, fragmentItem, tag)
            }
            fragmentTransaction.addToBackStack(tag)
            if (!activity.stateSaved) {
                fragmentTransaction.commit()
            } else {
                fragmentTransaction.commitAllowingStateLoss()
            }
        } else {
            // Any other fragment replaces the main container and is pushed onto the back stack
            // under its tag.
            val dashboardTransaction = fragmentTransaction.replace(R.id.fragment, fragmentItem, tag)
            dashboardTransaction.addToBackStack(tag)
            if (!activity.stateSaved) {
                dashboardTransaction.commit()
            } else {
                dashboardTransaction.commitAllowingStateLoss()
            }
        }
    }

     /**
      * After 1000 ms hides the progress view and selects the tab; Handler() binds to the calling
      * thread's looper, so this must be called from a thread with one.
      */
     fun selectTabDelayed(index: Int) {
        Handler().postDelayed({
            activity.hideProgress()
            activity.selectTab(index)
        }, 1000)
    }

     /**
      * Only acts in the tablet layout; with a null tabContainer the banner is left as it is.
      */
     fun setBannerVisible(visible: Boolean) {
        if(binding.tabContainer!=null)
        if (visible) {
            binding.bannerView?.visibility = View.VISIBLE
        } else {
            binding.bannerView?.visibility = View.GONE
        }
    }

     /**
      * Handles extras from the launch intent. Priority is deeplink, then dynamic_link_key, then
      * weblink; if only some of these keys are present but all are empty, a dialog with just title
      * and message is shown.
      */
     fun handleIntentLinks() {
        val extras = activity.intent?.extras
        if (extras != null && (extras.containsKey("weblink") || extras.containsKey("deeplink") || extras
                .containsKey("dynamic_link_key"))
        ) {
            val mess = extras.getString("mess")
            val title = extras.getString("title")
            val weblink = extras.getString("weblink")
            val deepLink = extras.getString("deeplink")
            var dynamicLink = extras.getString("dynamic_link_key")
            val fromDialog = extras.getBoolean("from_dialog_visit", false)
            // Replacing the intent drops these extras, so a later call finds nothing and the link
            // is not acted on twice.
            activity.intent = Intent()
            if (deepLink != null && deepLink.length > 0) {
                // Checked before the plain "SurveyReceiptLink_" test because this marker contains
                // that one; reversing the order would strip only part of the prefix.
                if (deepLink.contains("DialogSurveyReceiptLink_")) {
                    Handler().postDelayed({
                        openReceiptLink(
                            deepLink,
                            "DialogSurveyReceiptLink_"
                        )
                    }, 1000)
                } else {
                    // Receipt links and the dailypoll, rewards and recent keywords map to the
                    // receipt flow or tabs 3, 4 and 5; any other deep link is opened as a survey
                    // URL.
                    if (fromDialog) {
                        if (deepLink.contains("SurveyReceiptLink_")) {
                            openReceiptLink(deepLink, "SurveyReceiptLink_")
                        } else if (deepLink.contains("dailypoll")) {
                            selectTabDelayed(3)
                        } else if (deepLink.contains("rewards")) {
                            selectTabDelayed(4)
                        } else if (deepLink.contains("recent")) {
                            selectTabDelayed(5)
                        } else {
                            activity.openSurvey(deepLink)
                        }
                    } else if (deepLink.contains("SurveyReceiptLink_")) {
                        openReceiptLink(deepLink, "SurveyReceiptLink_")
                    } else {
                        if (deepLink.contains("dailypoll")) {
                            selectTabDelayed(3)
                        } else if (deepLink.contains("rewards")) {
                            selectTabDelayed(4)
                        } else if (deepLink.contains("recent")) {
                            selectTabDelayed(5)
                        } else {
                            activity.openSurvey(deepLink)
                        }
                    }
                }
            } else if (dynamicLink != null && dynamicLink.length > 0) {
                // Names are matched exactly, so "Dailypoll" and "polls" work but "dailypoll" falls
                // to the else branch.
                when (dynamicLink) {
                    "Dailypoll", "polls" -> selectTabDelayed(3)
                    "Summary", "summary" -> selectTabDelayed(5)
                    "SURVEYS", "about_me" ->
                        if (activity.helper.binding.tabContainer == null) {
                            selectTabDelayed(2)
                        } else {
                            selectTabDelayed(1)
                        }
                    "surveys", "Survey" -> selectTabDelayed(1)
                    "Rewards", "rewards-store" -> selectTabDelayed(4)
                    "invite", "refer_a_friend" -> {
                        InviteFriendsActivity.start(activity)
                        CustomUrbanAirshipEvents.referFriendEvent()
                    }
                    else -> if (dynamicLink.contains("survey-click")) {
                        // Builds the survey URL as baseUrl + "/g/" + link + "&memberid=" +
                        // memberId, so the link is expected to already carry a query string.
                        dynamicLink =
                            ApiEndpoints.BaseUrls.baseUrl + "/g/" + dynamicLink + "&memberid=" + viewModel.memberId
                        // Coming from the in-app dialog the survey opens at once; otherwise a
                        // dialog shows first and opens it on visit.
                        if (fromDialog) {
                            activity.openSurvey(dynamicLink)
                        } else {
                            DialogUtil.getUrbanDialog(
                                activity, title, mess, dynamicLink, "deeplink",
                                object : DialogUtil.Companion.UrbanCallBack {
                                    override fun onClickVisit() {
                                        activity.openSurvey(dynamicLink!!)
                                    }
                                }, false
                            ).show()
                        }
                    }
                }
            } else if (weblink != null && weblink.length > 0) {
                val dialog =
                    DialogUtil.getUrbanDialog(activity, title, mess, weblink, "", null)
                dialog.show()
            } else {
                val dialog = DialogUtil.getUrbanDialog(activity, title, mess, "", "", null)
                dialog.show()
            }
        }
    }

     /**
      * Strips the marker and starts the camera tour for the survey; e.g.
      * "SurveyReceiptLink_x?projectid=7" becomes "x?projectid=7" with project id "7".
      */
     fun openReceiptLink(deepLink: String, selectReceipt: String) {
        var deepLink = deepLink
        deepLink = deepLink.replace(selectReceipt, "")
        val projectId = extractProjectId(deepLink)
        activity.surveyFragment.helper.launchCameraTour(projectId, deepLink)
    }

     /**
      * Takes the query part after the first "?", or the whole string when there is none, and
      * returns the value of the first "&"-separated piece containing "projectid=". Returns "0"
      * when none matches; e.g. "a?b=1&projectid=42" gives "42".
      */
     fun extractProjectId(deepLink: String): String {
        val params = deepLink.split("?").toTypedArray()
        if (params.size == 0) {
            return "0"
        }
        val list = if (params.size == 1) {
            params[0].split("&").toTypedArray()
        } else {
            params[1].split("&").toTypedArray()
        }
        for (s in list) {
            if (s.contains("projectid=")) {
                return s.replace("projectid=", "")
            }
        }
        return "0"
    }

     /**
      * Toolbar is reached through nullable bindings, so a layout without it makes this a no-op.
      */
     fun setAppBarVisible(visible: Boolean) {
        if (visible) {
            binding.toolbarLayout?.toolbar?.visibility = View.VISIBLE
        } else {
            binding.toolbarLayout?.toolbar?.visibility = View.GONE
        }
    }

     /**
      * Layout changes apply only when tabContainer exists. false hides the banner and the tab
      * container.
      */
     fun setTabletLayout(isTag: Boolean) {
        if (binding.tabContainer != null) {
            if (isTag) {
                setBannerVisible(true)
                binding.tabContainer?.visibility = View.VISIBLE

            } else {
                setBannerVisible(false)
                // Width 0 with weight 2.0 makes mainContainer take its share of the parent
                // LinearLayout's width by weight, not by its own width.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f)
                binding.mainContainer?.layoutParams = params
                binding.tabContainer?.visibility = View.GONE
            }
        }
    }

}
