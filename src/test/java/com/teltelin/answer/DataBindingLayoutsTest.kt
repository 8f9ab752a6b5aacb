/*
 * Checks that every layout inflates through data binding into the expected generated class, and
 * that each binding's public view fields point into the inflated tree. The bindings table drives
 * the main test. checkViews walks each binding's class chain and recurses into included bindings,
 * and isIn decides tree membership by following parents. Two more tests cover the activity path
 * through DataBindingUtil.setContentView and the BaseFragment path, where getLayoutId chooses the
 * layout and bindView receives the binding.
 */
package com.teltelin.answer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    /** The binding that DataBinderMapperImpl creates for the default layout of each name. */
    private val bindings = mapOf(
        "activity_custom_camera_scan" to ActivityCustomCameraScanBinding::class,
        "activity_email_verify" to ActivityEmailVerifyBinding::class,
        "activity_gdpr" to ActivityGdprBinding::class,
        "activity_home" to DrawerLayoutBinding::class,
        "activity_honesty_pledge" to ActivityHonestyPledgeBindingImpl::class,
        "activity_invite_friends" to ActivityInviteFriendsBindingImpl::class,
        "activity_login" to ActivityLoginBindingImpl::class,
        "activity_magic_receipt_webview" to ActivityMagicReceiptWebviewBinding::class,
        "activity_mission" to ActivityMissionBinding::class,
        "activity_onboarding" to PagerBinding::class,
        "activity_phone_verify" to ActivityPhoneVerifyBinding::class,
        "activity_pin_verify" to PhoneVerificationBinding::class,
        "activity_scanner_tour" to OnboardingPagerBinding::class,
        "activity_signup" to ActivitySignupBinding::class,
        "activity_splash" to AnswerItemBinding::class,
        "activity_surveys_webview" to ActivitySurveysWebviewBinding::class,
        "activity_terms_policy" to ActivityTermsPolicyBinding::class,
        "activity_upgrade" to ActivityUpgradeBindingImpl::class,
        "app_items_layout" to AppItemsLayoutBinding::class,
        "aroundyou_dialogs" to AroundyouDialogsBinding::class,
        "camera_image_item" to CameraImageItemBinding::class,
        "camera_overlay" to CameraOverlayBinding::class,
        "congratulatios_layout" to CongratulatiosLayoutBindingImpl::class,
        "coppa_layout_surveys" to CoppaLayoutSurveysBinding::class,
        "custom_cluster_layout" to CustomClusterLayoutBinding::class,
        "daily_montion_item" to DailyMontionItemBinding::class,
        "dialog_fragment_around_you" to DialogFragmentAroundYouBindingImpl::class,
        "dialog_fragment_near_by" to DialogFragmentNearByBindingImpl::class,
        "dialog_receipt_failed" to DialogReceiptFailedBinding::class,
        "dialog_survey" to SurveyDialogBinding::class,
        "drawer_footer" to DrawerFooterBinding::class,
        "drawer_header" to DrawerHeaderBinding::class,
        "drawer_list_item" to DrawerListItemBinding::class,
        "fragment_about_me" to FragmentAboutMeBindingImpl::class,
        "fragment_around_you" to FragmentAroundYouBinding::class,
        "fragment_awe_some_move" to FragmentAweSomeMoveBinding::class,
        "fragment_daily_poll" to FragmentDailyPollBinding::class,
        "fragment_get_start" to FragmentGetStartBindingImpl::class,
        "fragment_location" to FragmentLocationBinding::class,
        "fragment_location_first" to FragmentLocationFirstBinding::class,
        "fragment_location_new" to FragmentLocationNewBinding::class,
        "fragment_login_signup" to FragmentLoginSignupBindingImpl::class,
        "fragment_near_by" to FragmentNearByBinding::class,
        "fragment_recent_reward" to FragmentRecentRewardBinding::class,
        "fragment_survey" to FragmentSurveyBinding::class,
        "fragment_sweet_continue" to FragmentSweetContinueBindingImpl::class,
        "fragment_terms_and_privacy" to FragmentTermsAndPrivacyBinding::class,
        "gps_layout" to GpsLayoutBindingImpl::class,
        "gps_layout_survey" to GpsLayoutSurveyBinding::class,
        "honesty_layout" to HonestyLayoutBinding::class,
        "item_answer_answerbutton" to ItemAnswerAnswerbuttonBinding::class,
        "item_answer_checkbox" to CheckboxItemBinding::class,
        "item_answer_radiobutton" to ItemAnswerRadiobuttonBindingImpl::class,
        "item_receipt_survay_new" to ItemReceiptSurvayNewBindingImpl::class,
        "item_text_view" to ItemTextViewBindingImpl::class,
        "layout_receipt_survay" to LayoutReceiptSurvayBinding::class,
        "location_survey_mission" to LocationSurveyMissionBindingImpl::class,
        "location_survey_spe" to LocationSurveySpeBinding::class,
        "marker_layout" to MarkerLayoutBinding::class,
        "mission_header_list" to MissionHeaderListBinding::class,
        "mission_survey_item" to MissionSurveyItemBinding::class,
        "nearby_dialogs" to NearbyDialogsBindingImpl::class,
        "network_waiting_dialog" to CircularProgressBinding::class,
        "no_question_about_me" to NoQuestionAboutMeBinding::class,
        "ok_dialog_layout" to MessageDialogBinding::class,
        "pager_item" to PagerItemBinding::class,
        "popup_window" to PopupWindowBinding::class,
        "popup_window_card" to PopupWindowCardBinding::class,
        "row_store_receipt" to RowStoreReceiptBinding::class,
        "scanner_tour1" to ScannerTour1Binding::class,
        "scanner_tour2" to ScannerTour2Binding::class,
        "scanner_tour3" to ScannerTour3BindingImpl::class,
        "shopping_receipt_item" to ShoppingReceiptItemBinding::class,
        "survey_blur_bg" to SurveyCardBindingImpl::class,
        "survey_bonus" to SurveyBonusBinding::class,
        "survey_header_view" to SurveyHeaderViewBinding::class,
        "survey_list_item" to SurveyItemBinding::class,
        "survey_no_items" to SurveyNoItemsBinding::class,
        "urban_alert_dialog_layout" to UrbanAlertDialogLayoutBinding::class
    )

    /** Views that a binding leaves unset because only the tablet or another variant has them. */
    private val absent = mapOf(
        HomeBinding::class.java to setOf("tabContainer", "bannerView", "mainContainer"),
        SurveyBindingBase::class.java to setOf("logoImage", "container")
    )

    @Test
    fun everyLayoutInflatesIntoItsBindingWithItsViewsFound() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        // Only the counts are compared: the table must have one entry per layout in the generated
        // mapper, so a layout added to the app needs an entry here too.
        assertEquals(DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size(), bindings.size)
        for ((name, type) in bindings) {
            // The layout id is read by reflection from the R.layout field of that name, so each
            // key must be a layout's exact resource name or getField throws.
            val layoutId = R.layout::class.java.getField(name).getInt(null)
            // Inflated with no parent and not attached, so the binding's root is the top of its
            // own tree.
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, null, false)
            // The class must match exactly: a subclass or a base binding class for the same layout
            // fails, with the layout name as the message.
            assertSame(name, type.java, binding.javaClass)
            checkViews(name, binding, binding.root)
        }
    }

    @Test
    fun setContentViewBindsTheActivityLayout() {
        // setup() takes the activity through creation to resume, so it has a content frame to bind
        // into.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(activity, R.layout.activity_signup)
        val signup = binding as ActivitySignupBinding
        // setContentView puts the layout's root directly inside the android.R.id.content frame,
        // and the binding's email field is the same view the activity finds by id.
        assertSame(activity.findViewById<View>(android.R.id.content), signup.root.parent)
        assertSame(activity.findViewById<View>(R.id.email), signup.email)
        checkViews("activity_signup", signup, signup.root)
    }

    // A minimal BaseFragment: getLayoutId names the layout to inflate, and bindView keeps the
    // binding it is handed so the test can inspect it.
    class StartPage : BaseFragment() {
        var bound: ViewDataBinding? = null
        override fun getLayoutId() = R.layout.fragment_get_start
        override fun bindView(binding: ViewDataBinding, view: View) {
            bound = binding
        }
    }

    @Test
    fun baseFragmentInflatesItsLayoutThroughDataBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = StartPage()
        // commitNow creates the fragment's view before returning, so bound is already set when it
        // is read below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val binding = page.bound as GetStartBinding
        // The binding's root is the fragment's view itself, and its button field is the view found
        // by R.id.button.
        assertSame(page.view, binding.root)
        assertSame(page.requireView().findViewById<View>(R.id.button), binding.button)
    }

    // Walks the binding's class and its superclasses, stopping before ViewDataBinding or Any,
    // because generated Impl classes keep their views in fields declared on the binding class they
    // extend. For each public instance field there are three cases. A null passes only if absent
    // lists it. A View must lie inside root. A nested ViewBinding must have its root inside root
    // and is then checked in turn, with the label extended by the type and field names. Values of
    // any other type pass unchecked.
    private fun checkViews(name: String, binding: Any, root: View) {
        var type: Class<*>? = binding.javaClass
        while (type != null && type != ViewDataBinding::class.java && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || !Modifier.isPublic(field.modifiers)) continue
                val value = field.get(binding)
                val where = "$name: ${type.simpleName}.${field.name}"
                when {
                    // absent is keyed by the class that declares the field, not by the binding's
                    // own class, so an entry must name the class where the field is declared.
                    value == null -> assertTrue("$where is not bound", absent[type]?.contains(field.name) == true)
                    value is View -> assertTrue("$where is outside the layout", isIn(value, root))
                    value is ViewBinding -> {
                        assertTrue("$where is outside the layout", isIn(value.root, root))
                        checkViews(where, value, value.root)
                    }
                }
            }
            type = type.superclass
        }
    }

    // Climbs the parent links by identity until it meets root, and the view itself counts. The
    // walk returns false when a parent is not a ViewGroup, as at the top of a tree that root does
    // not contain.
    private fun isIn(view: View, root: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === root) return true
            v = v.parent as? ViewGroup
        }
        return false
    }
}
