/*
 * Builds the binding object for an inflated Android layout. It takes the layout's resource id and
 * the tag on the root view, and works within the androidx data binding framework. A static
 * SparseIntArray turns each listed R.layout id into an internal number from 1 to 79. getDataBinder
 * reads that number, insists the view carries a tag, and passes both to one of two factory
 * methods, chosen by blocks of 50 numbers. Each factory method switches on the number, compares
 * the tag string with every resource-folder variant of that layout, and constructs the matching
 * binding class, or throws IllegalArgumentException when no variant matches. The table is filled
 * once in the static initializer and the shown methods only read it, so any lookup runs against
 * the complete table.
 */
package com.teltelin.answer;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Subclass of the framework's DataBinderMapper. getDataBinder answers a layout resource id plus
 * inflated root view with a binding. collectDependencies returns the one further mapper this class
 * reports. No instance state exists; everything shared lives in the static lookup table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are internal numbers 1 to 79, the numbers both
   * switch statements use. The initial capacity of 79 equals the number of puts in the static
   * block, so the array never has to grow. The field is public and mutable, and a new pair only
   * works with a matching case. For example, a pair with value 80 gives (80 - 1) / 50 = 1, reaches
   * createBindingGroupTwo, finds no case there and yields null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(79);

  static {
    // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder treats any value not above 0 as an unlisted layout. The numbers follow the
    // alphabetical order of the layout names, and each layout gets exactly one number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_camera_scan, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_verify, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gdpr, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honesty_pledge, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friends, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_magic_receipt_webview, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mission, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_verify, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_verify, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scanner_tour, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_surveys_webview, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_policy, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_items_layout, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aroundyou_dialogs, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_image_item, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_overlay, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.congratulatios_layout, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coppa_layout_surveys, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_cluster_layout, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_montion_item, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_around_you, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_near_by, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_receipt_failed, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_survey, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_footer, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_header, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_list_item, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_me, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_you, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_awe_some_move, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_daily_poll, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_get_start, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_first, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_new, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_signup, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_near_by, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_reward, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_survey, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sweet_continue, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_and_privacy, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gps_layout, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gps_layout_survey, 49);
    // honesty_layout holds number 50, the last one in the first block: (50 - 1) / 50 = 0 sends it
    // to createBindingGroupOne.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.honesty_layout, 50);
    // item_answer_answerbutton holds 51, the first number of the second block: (51 - 1) / 50 = 1.
    // From here on, every layout is built by createBindingGroupTwo.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_answer_answerbutton, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_answer_checkbox, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_answer_radiobutton, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receipt_survay_new, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_view, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_receipt_survay, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_survey_mission, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_survey_spe, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marker_layout, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mission_header_list, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mission_survey_item, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_dialogs, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_waiting_dialog, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_question_about_me, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ok_dialog_layout, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_item, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_card, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_store_receipt, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scanner_tour1, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scanner_tour2, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scanner_tour3, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shopping_receipt_item, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_blur_bg, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_bonus, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_header_view, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_list_item, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_no_items, 78);
    // Highest number in the table. (79 - 1) / 50 = 1, so the second block covers 29 layouts, 51
    // through 79, and no number reaches a third group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.urban_alert_dialog_layout, 79);
  }

  /**
   * Builds a fresh list on each call rather than caching one. The list holds a single new instance
   * of the androidx base adapters mapper, and the capacity of 1 matches that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-view lookup. An id missing from the table returns null instead of throwing. A listed id
   * needs a non-null tag on view, and then yields whatever the selected factory method builds, or
   * the IllegalArgumentException it throws for an unknown variant. The method stores nothing, so
   * repeated calls with the same view build a new binding each time.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Translates the R.layout id to the internal number. An id never put into the table comes back
    // as 0, which fails the test below and leads straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and the layout the view came from, for example
      // layout-sw600dp/activity_home_0. It is the only input that tells the size and orientation
      // variants of one layout apart.
      final Object tag = view.getTag();
      // Without this check a null tag would still reach the factory methods. There,
      // "literal".equals(null) is false in every comparison, so the call would end in
      // IllegalArgumentException with the text "Received: null" rather than this message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in groups of 50 per factory method
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked values: number 1 or 50 gives groupIndex 0, and 51 or 79 gives 1. Trace:
      // R.layout.activity_home with tag layout-sw600dp-land/activity_home_0 looks up 4, then (4 -
      // 1) / 50 = 0, and createBindingGroupOne returns an ActivityHomeBindingSw600dpLandImpl.
      if(groupIndex == 0) {
        return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
      }
      // Only indexes 0 and 1 have a factory method. A table value of 101 or more would give index
      // 2 or higher, match neither branch, and fall through to the null below.
      if(groupIndex == 1) {
        return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for unlisted layouts, and for listed numbers whose group index has no branch above.
    return null;
  }

  /**
   * Array form of getDataBinder. Returns null for a null or empty array and for unlisted layouts. For listed
   * layouts it only checks that the first view has a tag. Every path past that check also returns
   * null, so the only outcomes are null or the RuntimeException below.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view version. An unlisted id skips the tag check entirely, so for
    // such ids the method cannot throw, even when the first view has no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Handles internal ids 1 to 50. internalId must already be translated through
   * INTERNAL_LAYOUT_ID_LOOKUP, because this method never consults the table itself. tag is
   * expected non-null, as getDataBinder guarantees.
   */
  public final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Every case compares the tag against string literals with String.equals, which is exact and
    // case-sensitive. At most one literal can equal a given tag, so the order of the if tests
    // inside a case never changes the result. Each case ends by returning or throwing, which is
    // why no case needs a break and none falls into the next.
    switch(internalId) {
        // activity_custom_camera_scan has three variants: the default layout folder, sw720dp and
        // sw600dp. A tag from any landscape folder is not listed, so it throws.
        case  1: {
          // For this layout the default folder's tag builds the plain binding name. The two
          // smallest-width tags build classes named after their qualifier with an Impl suffix.
          if ("layout/activity_custom_camera_scan_0".equals(tag)) {
            return new unnamed.ActivityCustomCameraScanBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_custom_camera_scan_0".equals(tag)) {
            return new unnamed.ActivityCustomCameraScanBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_custom_camera_scan_0".equals(tag)) {
            return new unnamed.ActivityCustomCameraScanBindingSw600dpImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a view inflated from a folder missing from
          // this list shows that folder directly in the exception text.
          throw new IllegalArgumentException("The tag for activity_custom_camera_scan is invalid. Received: " + tag);
        }
        // Five variants: default, sw720dp, sw600dp, and the landscape form of each width.
        case  2: {
          if ("layout/activity_email_verify_0".equals(tag)) {
            return new unnamed.ActivityEmailVerifyBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_email_verify_0".equals(tag)) {
            return new unnamed.ActivityEmailVerifyBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_email_verify_0".equals(tag)) {
            return new unnamed.ActivityEmailVerifyBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_email_verify_0".equals(tag)) {
            // The sw720dp-land tag builds VerifyEmailBinding, whose name differs from the other
            // four classes of this layout. A caller casting the result to an
            // ActivityEmailVerifyBinding type gets a ClassCastException on devices that inflate
            // this folder.
            return new unnamed.VerifyEmailBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_email_verify_0".equals(tag)) {
            return new unnamed.ActivityEmailVerifyBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_verify is invalid. Received: " + tag);
        }
        // Single-variant layout: only the default folder's tag is accepted, and a tag from any
        // sized or landscape folder throws.
        case  3: {
          if ("layout/activity_gdpr_0".equals(tag)) {
            return new unnamed.ActivityGdprBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
        }
        // Five variants of activity_home. The tests start with sw720dp-land, but the order has no
        // effect because each comparison is exact.
        case  4: {
          if ("layout-sw720dp-land/activity_home_0".equals(tag)) {
            return new unnamed.ActivityHomeBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_home_0".equals(tag)) {
            // The sw720dp tag builds DrawerLayoutBinding2, and the default tag below builds
            // DrawerLayoutBinding. The three other folders build ActivityHomeBinding types, so
            // callers receive two differently named families for one layout.
            return new unnamed.DrawerLayoutBinding2(bindingComponent, view);
          }
          if ("layout/activity_home_0".equals(tag)) {
            return new unnamed.DrawerLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_home_0".equals(tag)) {
            return new unnamed.ActivityHomeBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_home_0".equals(tag)) {
            return new unnamed.ActivityHomeBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Five variants. The default folder is tested fourth and builds
        // ActivityHonestyPledgeBindingImpl, while the plain ActivityHonestyPledgeBinding is built
        // for sw720dp-land.
        case  5: {
          if ("layout-sw720dp-land/activity_honesty_pledge_0".equals(tag)) {
            return new unnamed.ActivityHonestyPledgeBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_honesty_pledge_0".equals(tag)) {
            return new unnamed.ActivityHonestyPledgeBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_honesty_pledge_0".equals(tag)) {
            return new unnamed.ActivityHonestyPledgeBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout/activity_honesty_pledge_0".equals(tag)) {
            return new unnamed.ActivityHonestyPledgeBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_honesty_pledge_0".equals(tag)) {
            return new unnamed.ActivityHonestyPledgeBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_honesty_pledge is invalid. Received: " + tag);
        }
        // Same five folders and the same naming as the honesty pledge case: sw720dp-land builds
        // the plain ActivityInviteFriendsBinding, and the default tag builds the Impl class.
        case  6: {
          if ("layout-sw720dp-land/activity_invite_friends_0".equals(tag)) {
            return new unnamed.ActivityInviteFriendsBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_invite_friends_0".equals(tag)) {
            return new unnamed.ActivityInviteFriendsBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_invite_friends_0".equals(tag)) {
            return new unnamed.ActivityInviteFriendsBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout/activity_invite_friends_0".equals(tag)) {
            return new unnamed.ActivityInviteFriendsBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_invite_friends_0".equals(tag)) {
            return new unnamed.ActivityInviteFriendsBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_friends is invalid. Received: " + tag);
        }
        // Five variants in two class families. The sw600dp and sw600dp-land tags build
        // LoginFormBinding types; sw720dp, sw720dp-land and default build ActivityLoginBinding
        // types.
        case  7: {
          if ("layout-sw600dp-land/activity_login_0".equals(tag)) {
            return new unnamed.LoginFormBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_login_0".equals(tag)) {
            return new unnamed.LoginFormBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_login_0".equals(tag)) {
            return new unnamed.ActivityLoginBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_login_0".equals(tag)) {
            return new unnamed.ActivityLoginBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout/activity_login_0".equals(tag)) {
            return new unnamed.ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // One variant only: a view of this layout must carry the default folder's tag.
        case  8: {
          if ("layout/activity_magic_receipt_webview_0".equals(tag)) {
            return new unnamed.ActivityMagicReceiptWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_magic_receipt_webview is invalid. Received: " + tag);
        }
        // One variant only, built as ActivityMissionBinding. Tags from sized or landscape folders
        // throw.
        case  9: {
          if ("layout/activity_mission_0".equals(tag)) {
            return new unnamed.ActivityMissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mission is invalid. Received: " + tag);
        }
        // Five variants. The default folder's tag builds PagerBinding, the sw600dp tag builds the
        // plain ActivityOnboardingBinding, and the remaining three build qualifier-suffixed Impl
        // classes.
        case  10: {
          if ("layout-sw600dp/activity_onboarding_0".equals(tag)) {
            return new unnamed.ActivityOnboardingBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_onboarding_0".equals(tag)) {
            return new unnamed.ActivityOnboardingBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_onboarding_0".equals(tag)) {
            return new unnamed.ActivityOnboardingBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new unnamed.PagerBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_onboarding_0".equals(tag)) {
            return new unnamed.ActivityOnboardingBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        // Five variants. Four follow the ActivityPhoneVerifyBinding naming; the sw720dp-land tag
        // at the end builds PhoneVerifyBindingSw720dpLandImpl instead.
        case  11: {
          if ("layout/activity_phone_verify_0".equals(tag)) {
            return new unnamed.ActivityPhoneVerifyBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_phone_verify_0".equals(tag)) {
            return new unnamed.ActivityPhoneVerifyBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_phone_verify_0".equals(tag)) {
            return new unnamed.ActivityPhoneVerifyBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_phone_verify_0".equals(tag)) {
            return new unnamed.ActivityPhoneVerifyBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_phone_verify_0".equals(tag)) {
            return new unnamed.PhoneVerifyBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_verify is invalid. Received: " + tag);
        }
        // Five variants of activity_pin_verify under three names. sw600dp-land builds
        // PhoneVerifyBinding, default builds PhoneVerificationBinding, and the other three build
        // ActivityPinVerifyBinding types. Code that casts the result must allow for all of them.
        case  12: {
          if ("layout-sw600dp/activity_pin_verify_0".equals(tag)) {
            return new unnamed.ActivityPinVerifyBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_pin_verify_0".equals(tag)) {
            return new unnamed.PhoneVerifyBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_pin_verify_0".equals(tag)) {
            return new unnamed.ActivityPinVerifyBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/activity_pin_verify_0".equals(tag)) {
            return new unnamed.PhoneVerificationBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_pin_verify_0".equals(tag)) {
            return new unnamed.ActivityPinVerifyBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_verify is invalid. Received: " + tag);
        }
        // Only the default folder is accepted, and the binding built is OnboardingPagerBinding
        // rather than a class named after activity_scanner_tour.
        case  13: {
          if ("layout/activity_scanner_tour_0".equals(tag)) {
            return new unnamed.OnboardingPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanner_tour is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds the plain ActivitySignupBinding, and each sized or
        // landscape folder builds a class carrying its qualifier as suffix.
        case  14: {
          if ("layout/activity_signup_0".equals(tag)) {
            return new unnamed.ActivitySignupBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_signup_0".equals(tag)) {
            return new unnamed.ActivitySignupBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_signup_0".equals(tag)) {
            return new unnamed.ActivitySignupBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_signup_0".equals(tag)) {
            return new unnamed.ActivitySignupBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_signup_0".equals(tag)) {
            return new unnamed.ActivitySignupBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
        }
        // Five variants. The default activity_splash tag builds AnswerItemBinding, while the four
        // sized folders build ActivitySplashBinding classes.
        case  15: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new unnamed.AnswerItemBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/activity_splash_0".equals(tag)) {
            return new unnamed.ActivitySplashBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_splash_0".equals(tag)) {
            return new unnamed.ActivitySplashBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_splash_0".equals(tag)) {
            return new unnamed.ActivitySplashBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_splash_0".equals(tag)) {
            return new unnamed.ActivitySplashBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Two variants: the default folder and plain layout-land. No smallest-width folder is
        // listed for this layout, so an sw600dp or sw720dp tag throws.
        case  16: {
          if ("layout/activity_surveys_webview_0".equals(tag)) {
            return new unnamed.ActivitySurveysWebviewBinding(bindingComponent, view);
          }
          if ("layout-land/activity_surveys_webview_0".equals(tag)) {
            return new unnamed.ActivitySurveysWebviewBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_surveys_webview is invalid. Received: " + tag);
        }
        // One variant, built from the default folder's tag only.
        case  17: {
          if ("layout/activity_terms_policy_0".equals(tag)) {
            return new unnamed.ActivityTermsPolicyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_policy is invalid. Received: " + tag);
        }
        // Five variants. sw720dp-land builds the plain ActivityUpgradeBinding, and the default
        // folder, tested last, builds ActivityUpgradeBindingImpl.
        case  18: {
          if ("layout-sw720dp-land/activity_upgrade_0".equals(tag)) {
            return new unnamed.ActivityUpgradeBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_upgrade_0".equals(tag)) {
            return new unnamed.ActivityUpgradeBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/activity_upgrade_0".equals(tag)) {
            return new unnamed.ActivityUpgradeBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_upgrade_0".equals(tag)) {
            return new unnamed.ActivityUpgradeBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/activity_upgrade_0".equals(tag)) {
            return new unnamed.ActivityUpgradeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade is invalid. Received: " + tag);
        }
        // One variant; any tag other than the default folder's throws.
        case  19: {
          if ("layout/app_items_layout_0".equals(tag)) {
            return new unnamed.AppItemsLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_items_layout is invalid. Received: " + tag);
        }
        // Three variants: default, sw600dp and sw720dp. No landscape folder is listed, so a -land
        // tag for this layout throws.
        case  20: {
          if ("layout/aroundyou_dialogs_0".equals(tag)) {
            return new unnamed.AroundyouDialogsBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/aroundyou_dialogs_0".equals(tag)) {
            return new unnamed.AroundyouDialogsBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/aroundyou_dialogs_0".equals(tag)) {
            return new unnamed.AroundyouDialogsBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for aroundyou_dialogs is invalid. Received: " + tag);
        }
        // One variant, built as CameraImageItemBinding.
        case  21: {
          if ("layout/camera_image_item_0".equals(tag)) {
            return new unnamed.CameraImageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_image_item is invalid. Received: " + tag);
        }
        // One variant, built as CameraOverlayBinding.
        case  22: {
          if ("layout/camera_overlay_0".equals(tag)) {
            return new unnamed.CameraOverlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_overlay is invalid. Received: " + tag);
        }
        // Five variants. sw720dp builds the plain CongratulatiosLayoutBinding, and the default tag
        // builds CongratulatiosLayoutBindingImpl.
        case  23: {
          if ("layout-sw720dp/congratulatios_layout_0".equals(tag)) {
            return new unnamed.CongratulatiosLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/congratulatios_layout_0".equals(tag)) {
            return new unnamed.CongratulatiosLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/congratulatios_layout_0".equals(tag)) {
            return new unnamed.CongratulatiosLayoutBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/congratulatios_layout_0".equals(tag)) {
            return new unnamed.CongratulatiosLayoutBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/congratulatios_layout_0".equals(tag)) {
            return new unnamed.CongratulatiosLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for congratulatios_layout is invalid. Received: " + tag);
        }
        // One variant; only the default folder's tag is recognised.
        case  24: {
          if ("layout/coppa_layout_surveys_0".equals(tag)) {
            return new unnamed.CoppaLayoutSurveysBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coppa_layout_surveys is invalid. Received: " + tag);
        }
        // One variant; only the default folder's tag is recognised.
        case  25: {
          if ("layout/custom_cluster_layout_0".equals(tag)) {
            return new unnamed.CustomClusterLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_cluster_layout is invalid. Received: " + tag);
        }
        // One variant, built as DailyMontionItemBinding.
        case  26: {
          if ("layout/daily_montion_item_0".equals(tag)) {
            return new unnamed.DailyMontionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for daily_montion_item is invalid. Received: " + tag);
        }
        // Three variants. sw720dp builds the plain DialogFragmentAroundYouBinding, the default tag
        // the Impl class, and sw600dp its own suffixed class.
        case  27: {
          if ("layout-sw720dp/dialog_fragment_around_you_0".equals(tag)) {
            return new unnamed.DialogFragmentAroundYouBinding(bindingComponent, view);
          }
          if ("layout/dialog_fragment_around_you_0".equals(tag)) {
            return new unnamed.DialogFragmentAroundYouBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/dialog_fragment_around_you_0".equals(tag)) {
            return new unnamed.DialogFragmentAroundYouBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_around_you is invalid. Received: " + tag);
        }
        // Three variants. Here it is the sw600dp tag that builds the plain
        // DialogFragmentNearByBinding, and the default tag builds the Impl class.
        case  28: {
          if ("layout-sw600dp/dialog_fragment_near_by_0".equals(tag)) {
            return new unnamed.DialogFragmentNearByBinding(bindingComponent, view);
          }
          if ("layout/dialog_fragment_near_by_0".equals(tag)) {
            return new unnamed.DialogFragmentNearByBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/dialog_fragment_near_by_0".equals(tag)) {
            return new unnamed.DialogFragmentNearByBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_near_by is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds the plain DialogReceiptFailedBinding, and the four
        // sized folders build suffixed Impl classes.
        case  29: {
          if ("layout/dialog_receipt_failed_0".equals(tag)) {
            return new unnamed.DialogReceiptFailedBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/dialog_receipt_failed_0".equals(tag)) {
            return new unnamed.DialogReceiptFailedBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/dialog_receipt_failed_0".equals(tag)) {
            return new unnamed.DialogReceiptFailedBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/dialog_receipt_failed_0".equals(tag)) {
            return new unnamed.DialogReceiptFailedBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/dialog_receipt_failed_0".equals(tag)) {
            return new unnamed.DialogReceiptFailedBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_receipt_failed is invalid. Received: " + tag);
        }
        // One variant; the binding built is SurveyDialogBinding, named differently from the layout
        // dialog_survey.
        case  30: {
          if ("layout/dialog_survey_0".equals(tag)) {
            return new unnamed.SurveyDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_survey is invalid. Received: " + tag);
        }
        // One variant, built as DrawerFooterBinding.
        case  31: {
          if ("layout/drawer_footer_0".equals(tag)) {
            return new unnamed.DrawerFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_footer is invalid. Received: " + tag);
        }
        // One variant, built as DrawerHeaderBinding.
        case  32: {
          if ("layout/drawer_header_0".equals(tag)) {
            return new unnamed.DrawerHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_header is invalid. Received: " + tag);
        }
        // One variant, built as DrawerListItemBinding.
        case  33: {
          if ("layout/drawer_list_item_0".equals(tag)) {
            return new unnamed.DrawerListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_list_item is invalid. Received: " + tag);
        }
        // Five variants. sw600dp builds the plain FragmentAboutMeBinding, and the default tag
        // builds FragmentAboutMeBindingImpl.
        case  34: {
          if ("layout-sw600dp/fragment_about_me_0".equals(tag)) {
            return new unnamed.FragmentAboutMeBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_about_me_0".equals(tag)) {
            return new unnamed.FragmentAboutMeBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/fragment_about_me_0".equals(tag)) {
            return new unnamed.FragmentAboutMeBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout/fragment_about_me_0".equals(tag)) {
            return new unnamed.FragmentAboutMeBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_about_me_0".equals(tag)) {
            return new unnamed.FragmentAboutMeBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_me is invalid. Received: " + tag);
        }
        // Three variants: default, sw600dp and sw720dp, with no landscape folder listed.
        case  35: {
          if ("layout/fragment_around_you_0".equals(tag)) {
            return new unnamed.FragmentAroundYouBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_around_you_0".equals(tag)) {
            return new unnamed.FragmentAroundYouBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_around_you_0".equals(tag)) {
            return new unnamed.FragmentAroundYouBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_you is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds the plain FragmentAweSomeMoveBinding, and each
        // other folder builds its qualifier-suffixed class.
        case  36: {
          if ("layout/fragment_awe_some_move_0".equals(tag)) {
            return new unnamed.FragmentAweSomeMoveBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_awe_some_move_0".equals(tag)) {
            return new unnamed.FragmentAweSomeMoveBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_awe_some_move_0".equals(tag)) {
            return new unnamed.FragmentAweSomeMoveBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/fragment_awe_some_move_0".equals(tag)) {
            return new unnamed.FragmentAweSomeMoveBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_awe_some_move_0".equals(tag)) {
            return new unnamed.FragmentAweSomeMoveBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_awe_some_move is invalid. Received: " + tag);
        }
        // Five variants, following the same naming as the previous case: the plain class for the
        // default folder, suffixed classes for the rest.
        case  37: {
          if ("layout/fragment_daily_poll_0".equals(tag)) {
            return new unnamed.FragmentDailyPollBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/fragment_daily_poll_0".equals(tag)) {
            return new unnamed.FragmentDailyPollBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_daily_poll_0".equals(tag)) {
            return new unnamed.FragmentDailyPollBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_daily_poll_0".equals(tag)) {
            return new unnamed.FragmentDailyPollBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_daily_poll_0".equals(tag)) {
            return new unnamed.FragmentDailyPollBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_poll is invalid. Received: " + tag);
        }
        // Five variants. sw720dp-land builds the plain FragmentGetStartBinding, and the default
        // folder, tested last, builds the Impl class.
        case  38: {
          if ("layout-sw720dp-land/fragment_get_start_0".equals(tag)) {
            return new unnamed.FragmentGetStartBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_get_start_0".equals(tag)) {
            return new unnamed.FragmentGetStartBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_get_start_0".equals(tag)) {
            return new unnamed.FragmentGetStartBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_get_start_0".equals(tag)) {
            return new unnamed.FragmentGetStartBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_get_start_0".equals(tag)) {
            return new unnamed.FragmentGetStartBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_start is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds the plain FragmentLocationBinding; the four sized
        // folders build suffixed classes.
        case  39: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new unnamed.FragmentLocationBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_location_0".equals(tag)) {
            return new unnamed.FragmentLocationBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_location_0".equals(tag)) {
            return new unnamed.FragmentLocationBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/fragment_location_0".equals(tag)) {
            return new unnamed.FragmentLocationBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_location_0".equals(tag)) {
            return new unnamed.FragmentLocationBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        // One variant, built only from the default folder's tag.
        case  40: {
          if ("layout/fragment_location_first_0".equals(tag)) {
            return new unnamed.FragmentLocationFirstBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_first is invalid. Received: " + tag);
        }
        // One variant, built only from the default folder's tag.
        case  41: {
          if ("layout/fragment_location_new_0".equals(tag)) {
            return new unnamed.FragmentLocationNewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_new is invalid. Received: " + tag);
        }
        // Five variants. sw720dp-land builds the plain FragmentLoginSignupBinding, and the default
        // tag builds FragmentLoginSignupBindingImpl.
        case  42: {
          if ("layout-sw720dp-land/fragment_login_signup_0".equals(tag)) {
            return new unnamed.FragmentLoginSignupBinding(bindingComponent, view);
          }
          if ("layout/fragment_login_signup_0".equals(tag)) {
            return new unnamed.FragmentLoginSignupBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_login_signup_0".equals(tag)) {
            return new unnamed.FragmentLoginSignupBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_login_signup_0".equals(tag)) {
            return new unnamed.FragmentLoginSignupBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_login_signup_0".equals(tag)) {
            return new unnamed.FragmentLoginSignupBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_signup is invalid. Received: " + tag);
        }
        // Three variants: default, sw600dp and sw720dp; a landscape tag throws.
        case  43: {
          if ("layout/fragment_near_by_0".equals(tag)) {
            return new unnamed.FragmentNearByBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_near_by_0".equals(tag)) {
            return new unnamed.FragmentNearByBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_near_by_0".equals(tag)) {
            return new unnamed.FragmentNearByBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_near_by is invalid. Received: " + tag);
        }
        // One variant, built as FragmentRecentRewardBinding.
        case  44: {
          if ("layout/fragment_recent_reward_0".equals(tag)) {
            return new unnamed.FragmentRecentRewardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_reward is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds the plain FragmentSurveyBinding; the rest build
        // qualifier-suffixed classes.
        case  45: {
          if ("layout/fragment_survey_0".equals(tag)) {
            return new unnamed.FragmentSurveyBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_survey_0".equals(tag)) {
            return new unnamed.FragmentSurveyBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/fragment_survey_0".equals(tag)) {
            return new unnamed.FragmentSurveyBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_survey_0".equals(tag)) {
            return new unnamed.FragmentSurveyBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_survey_0".equals(tag)) {
            return new unnamed.FragmentSurveyBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
        }
        // Five variants. The sw600dp-land tag and the default tag, tested last, both construct
        // FragmentSweetContinueBindingImpl, so those two folders share one binding class.
        case  46: {
          if ("layout-sw600dp-land/fragment_sweet_continue_0".equals(tag)) {
            return new unnamed.FragmentSweetContinueBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/fragment_sweet_continue_0".equals(tag)) {
            return new unnamed.FragmentSweetContinueBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_sweet_continue_0".equals(tag)) {
            return new unnamed.FragmentSweetContinueBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_sweet_continue_0".equals(tag)) {
            return new unnamed.FragmentSweetContinueBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_sweet_continue_0".equals(tag)) {
            return new unnamed.FragmentSweetContinueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sweet_continue is invalid. Received: " + tag);
        }
        // One variant, built as FragmentTermsAndPrivacyBinding.
        case  47: {
          if ("layout/fragment_terms_and_privacy_0".equals(tag)) {
            return new unnamed.FragmentTermsAndPrivacyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_and_privacy is invalid. Received: " + tag);
        }
        // Three variants. The sw600dp tag and the default tag both construct GpsLayoutBindingImpl;
        // only sw720dp gets a distinct class.
        case  48: {
          if ("layout-sw600dp/gps_layout_0".equals(tag)) {
            return new unnamed.GpsLayoutBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/gps_layout_0".equals(tag)) {
            return new unnamed.GpsLayoutBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/gps_layout_0".equals(tag)) {
            return new unnamed.GpsLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gps_layout is invalid. Received: " + tag);
        }
        // One variant, built as GpsLayoutSurveyBinding.
        case  49: {
          if ("layout/gps_layout_survey_0".equals(tag)) {
            return new unnamed.GpsLayoutSurveyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gps_layout_survey is invalid. Received: " + tag);
        }
        // Number 50 is the last one this method handles, since (50 - 1) / 50 = 0 while 51 moves to
        // the second group.
        case  50: {
          if ("layout/honesty_layout_0".equals(tag)) {
            return new unnamed.HonestyLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for honesty_layout is invalid. Received: " + tag);
        }
    }
    // Reached only for ids the switch does not list. getDataBinder never gets here, because it
    // sends ids 1 to 50 only to this method; a direct caller with another id gets null.
    return null;
  }

  /**
   * Handles internal ids 51 to 79, the second group chosen in getDataBinder. It has the same
   * preconditions as createBindingGroupOne.
   */
  public final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Same pattern as the first switch: exact tag comparison inside each case, and every case ends
    // in a return or a throw, so the order of tests never matters.
    switch(internalId) {
        // Five variants of item_answer_answerbutton. The default tag builds the plain binding, and
        // the four sized folders build suffixed classes.
        case  51: {
          if ("layout/item_answer_answerbutton_0".equals(tag)) {
            return new unnamed.ItemAnswerAnswerbuttonBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/item_answer_answerbutton_0".equals(tag)) {
            return new unnamed.ItemAnswerAnswerbuttonBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/item_answer_answerbutton_0".equals(tag)) {
            return new unnamed.ItemAnswerAnswerbuttonBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/item_answer_answerbutton_0".equals(tag)) {
            return new unnamed.ItemAnswerAnswerbuttonBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/item_answer_answerbutton_0".equals(tag)) {
            return new unnamed.ItemAnswerAnswerbuttonBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_answer_answerbutton is invalid. Received: " + tag);
        }
        // Five variants in two families. sw600dp and default build CheckboxItemBinding types, and
        // the other three build ItemAnswerCheckboxBinding types.
        case  52: {
          if ("layout-sw600dp-land/item_answer_checkbox_0".equals(tag)) {
            return new unnamed.ItemAnswerCheckboxBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/item_answer_checkbox_0".equals(tag)) {
            return new unnamed.ItemAnswerCheckboxBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/item_answer_checkbox_0".equals(tag)) {
            return new unnamed.ItemAnswerCheckboxBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/item_answer_checkbox_0".equals(tag)) {
            return new unnamed.CheckboxItemBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/item_answer_checkbox_0".equals(tag)) {
            return new unnamed.CheckboxItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_answer_checkbox is invalid. Received: " + tag);
        }
        // Five variants. The sw720dp tag builds RadioItemBinding, sw600dp the plain
        // ItemAnswerRadiobuttonBinding, and the default folder the Impl class.
        case  53: {
          if ("layout-sw600dp/item_answer_radiobutton_0".equals(tag)) {
            return new unnamed.ItemAnswerRadiobuttonBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/item_answer_radiobutton_0".equals(tag)) {
            return new unnamed.ItemAnswerRadiobuttonBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/item_answer_radiobutton_0".equals(tag)) {
            return new unnamed.RadioItemBinding(bindingComponent, view);
          }
          if ("layout/item_answer_radiobutton_0".equals(tag)) {
            return new unnamed.ItemAnswerRadiobuttonBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/item_answer_radiobutton_0".equals(tag)) {
            return new unnamed.ItemAnswerRadiobuttonBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_answer_radiobutton is invalid. Received: " + tag);
        }
        // Five variants. sw720dp-land builds the plain ItemReceiptSurvayNewBinding, and the
        // default tag builds the Impl class.
        case  54: {
          if ("layout-sw720dp-land/item_receipt_survay_new_0".equals(tag)) {
            return new unnamed.ItemReceiptSurvayNewBinding(bindingComponent, view);
          }
          if ("layout/item_receipt_survay_new_0".equals(tag)) {
            return new unnamed.ItemReceiptSurvayNewBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/item_receipt_survay_new_0".equals(tag)) {
            return new unnamed.ItemReceiptSurvayNewBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/item_receipt_survay_new_0".equals(tag)) {
            return new unnamed.ItemReceiptSurvayNewBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/item_receipt_survay_new_0".equals(tag)) {
            return new unnamed.ItemReceiptSurvayNewBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_receipt_survay_new is invalid. Received: " + tag);
        }
        // Five variants. The sw600dp tag, tested first, and the default tag, tested last, both
        // construct ItemTextViewBindingImpl.
        case  55: {
          if ("layout-sw600dp/item_text_view_0".equals(tag)) {
            return new unnamed.ItemTextViewBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/item_text_view_0".equals(tag)) {
            return new unnamed.ItemTextViewBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/item_text_view_0".equals(tag)) {
            return new unnamed.ItemTextViewBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/item_text_view_0".equals(tag)) {
            return new unnamed.ItemTextViewBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/item_text_view_0".equals(tag)) {
            return new unnamed.ItemTextViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_view is invalid. Received: " + tag);
        }
        // One variant, built as LayoutReceiptSurvayBinding.
        case  56: {
          if ("layout/layout_receipt_survay_0".equals(tag)) {
            return new unnamed.LayoutReceiptSurvayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_receipt_survay is invalid. Received: " + tag);
        }
        // Three variants: sw720dp-land, default and sw720dp. sw720dp-land and default both
        // construct LocationSurveyMissionBindingImpl. No sw600dp tag is listed, so one from that
        // folder throws.
        case  57: {
          if ("layout-sw720dp-land/location_survey_mission_0".equals(tag)) {
            return new unnamed.LocationSurveyMissionBindingImpl(bindingComponent, view);
          }
          if ("layout/location_survey_mission_0".equals(tag)) {
            return new unnamed.LocationSurveyMissionBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/location_survey_mission_0".equals(tag)) {
            return new unnamed.LocationSurveyMissionBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for location_survey_mission is invalid. Received: " + tag);
        }
        // One variant, built as LocationSurveySpeBinding.
        case  58: {
          if ("layout/location_survey_spe_0".equals(tag)) {
            return new unnamed.LocationSurveySpeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for location_survey_spe is invalid. Received: " + tag);
        }
        // Three variants: default, sw720dp and sw600dp, with no landscape folder.
        case  59: {
          if ("layout/marker_layout_0".equals(tag)) {
            return new unnamed.MarkerLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/marker_layout_0".equals(tag)) {
            return new unnamed.MarkerLayoutBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/marker_layout_0".equals(tag)) {
            return new unnamed.MarkerLayoutBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for marker_layout is invalid. Received: " + tag);
        }
        // One variant, built as MissionHeaderListBinding.
        case  60: {
          if ("layout/mission_header_list_0".equals(tag)) {
            return new unnamed.MissionHeaderListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mission_header_list is invalid. Received: " + tag);
        }
        // One variant, built as MissionSurveyItemBinding.
        case  61: {
          if ("layout/mission_survey_item_0".equals(tag)) {
            return new unnamed.MissionSurveyItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mission_survey_item is invalid. Received: " + tag);
        }
        // Three variants. sw600dp builds the plain NearbyDialogsBinding, and the default tag
        // builds NearbyDialogsBindingImpl.
        case  62: {
          if ("layout-sw600dp/nearby_dialogs_0".equals(tag)) {
            return new unnamed.NearbyDialogsBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/nearby_dialogs_0".equals(tag)) {
            return new unnamed.NearbyDialogsBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/nearby_dialogs_0".equals(tag)) {
            return new unnamed.NearbyDialogsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nearby_dialogs is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds CircularProgressBinding, and sw720dp builds the
        // plain NetworkWaitingDialogBinding.
        case  63: {
          if ("layout/network_waiting_dialog_0".equals(tag)) {
            return new unnamed.CircularProgressBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/network_waiting_dialog_0".equals(tag)) {
            return new unnamed.NetworkWaitingDialogBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/network_waiting_dialog_0".equals(tag)) {
            return new unnamed.NetworkWaitingDialogBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/network_waiting_dialog_0".equals(tag)) {
            return new unnamed.NetworkWaitingDialogBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/network_waiting_dialog_0".equals(tag)) {
            return new unnamed.NetworkWaitingDialogBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for network_waiting_dialog is invalid. Received: " + tag);
        }
        // One variant, built as NoQuestionAboutMeBinding.
        case  64: {
          if ("layout/no_question_about_me_0".equals(tag)) {
            return new unnamed.NoQuestionAboutMeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_question_about_me is invalid. Received: " + tag);
        }
        // Five variants. The default and sw600dp tags both construct MessageDialogBinding, while
        // sw720dp-land builds the plain OkDialogLayoutBinding.
        case  65: {
          if ("layout/ok_dialog_layout_0".equals(tag)) {
            return new unnamed.MessageDialogBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/ok_dialog_layout_0".equals(tag)) {
            return new unnamed.OkDialogLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/ok_dialog_layout_0".equals(tag)) {
            return new unnamed.OkDialogLayoutBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/ok_dialog_layout_0".equals(tag)) {
            return new unnamed.MessageDialogBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/ok_dialog_layout_0".equals(tag)) {
            return new unnamed.OkDialogLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ok_dialog_layout is invalid. Received: " + tag);
        }
        // One variant, built as PagerItemBinding.
        case  66: {
          if ("layout/pager_item_0".equals(tag)) {
            return new unnamed.PagerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pager_item is invalid. Received: " + tag);
        }
        // One variant, built as PopupWindowBinding.
        case  67: {
          if ("layout/popup_window_0".equals(tag)) {
            return new unnamed.PopupWindowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_window is invalid. Received: " + tag);
        }
        // One variant, built as PopupWindowCardBinding.
        case  68: {
          if ("layout/popup_window_card_0".equals(tag)) {
            return new unnamed.PopupWindowCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_window_card is invalid. Received: " + tag);
        }
        // One variant, built as RowStoreReceiptBinding.
        case  69: {
          if ("layout/row_store_receipt_0".equals(tag)) {
            return new unnamed.RowStoreReceiptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_store_receipt is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds the plain ScannerTour1Binding, and each other
        // folder builds its suffixed class.
        case  70: {
          if ("layout/scanner_tour1_0".equals(tag)) {
            return new unnamed.ScannerTour1Binding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/scanner_tour1_0".equals(tag)) {
            return new unnamed.ScannerTour1BindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/scanner_tour1_0".equals(tag)) {
            return new unnamed.ScannerTour1BindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/scanner_tour1_0".equals(tag)) {
            return new unnamed.ScannerTour1BindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/scanner_tour1_0".equals(tag)) {
            return new unnamed.ScannerTour1BindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scanner_tour1 is invalid. Received: " + tag);
        }
        // Five variants, named as in the scanner_tour1 case: the plain ScannerTour2Binding for the
        // default folder, suffixed classes for the rest.
        case  71: {
          if ("layout/scanner_tour2_0".equals(tag)) {
            return new unnamed.ScannerTour2Binding(bindingComponent, view);
          }
          if ("layout-sw600dp/scanner_tour2_0".equals(tag)) {
            return new unnamed.ScannerTour2BindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/scanner_tour2_0".equals(tag)) {
            return new unnamed.ScannerTour2BindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/scanner_tour2_0".equals(tag)) {
            return new unnamed.ScannerTour2BindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/scanner_tour2_0".equals(tag)) {
            return new unnamed.ScannerTour2BindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scanner_tour2 is invalid. Received: " + tag);
        }
        // Five variants. The sw600dp tag and the default tag both construct
        // ScannerTour3BindingImpl, unlike the two previous tour layouts.
        case  72: {
          if ("layout-sw600dp/scanner_tour3_0".equals(tag)) {
            return new unnamed.ScannerTour3BindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/scanner_tour3_0".equals(tag)) {
            return new unnamed.ScannerTour3BindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/scanner_tour3_0".equals(tag)) {
            return new unnamed.ScannerTour3BindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/scanner_tour3_0".equals(tag)) {
            return new unnamed.ScannerTour3BindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/scanner_tour3_0".equals(tag)) {
            return new unnamed.ScannerTour3BindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scanner_tour3 is invalid. Received: " + tag);
        }
        // One variant, built as ShoppingReceiptItemBinding.
        case  73: {
          if ("layout/shopping_receipt_item_0".equals(tag)) {
            return new unnamed.ShoppingReceiptItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shopping_receipt_item is invalid. Received: " + tag);
        }
        // Five variants under two names. sw600dp builds SurveyCardBindingSw600dpImpl and default
        // builds SurveyCardBindingImpl, while sw600dp-land builds the plain SurveyBlurBgBinding.
        case  74: {
          if ("layout-sw600dp/survey_blur_bg_0".equals(tag)) {
            return new unnamed.SurveyCardBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/survey_blur_bg_0".equals(tag)) {
            return new unnamed.SurveyBlurBgBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/survey_blur_bg_0".equals(tag)) {
            return new unnamed.SurveyBlurBgBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout/survey_blur_bg_0".equals(tag)) {
            return new unnamed.SurveyCardBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/survey_blur_bg_0".equals(tag)) {
            return new unnamed.SurveyBlurBgBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for survey_blur_bg is invalid. Received: " + tag);
        }
        // One variant, built as SurveyBonusBinding.
        case  75: {
          if ("layout/survey_bonus_0".equals(tag)) {
            return new unnamed.SurveyBonusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for survey_bonus is invalid. Received: " + tag);
        }
        // One variant, built as SurveyHeaderViewBinding.
        case  76: {
          if ("layout/survey_header_view_0".equals(tag)) {
            return new unnamed.SurveyHeaderViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for survey_header_view is invalid. Received: " + tag);
        }
        // Five variants. The default tag builds SurveyItemBinding and sw600dp-land builds
        // SurveyListItemBinding, so two differently named plain classes come out of one layout.
        case  77: {
          if ("layout/survey_list_item_0".equals(tag)) {
            return new unnamed.SurveyItemBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/survey_list_item_0".equals(tag)) {
            return new unnamed.SurveyListItemBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/survey_list_item_0".equals(tag)) {
            return new unnamed.SurveyListItemBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/survey_list_item_0".equals(tag)) {
            return new unnamed.SurveyItemBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/survey_list_item_0".equals(tag)) {
            return new unnamed.SurveyListItemBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for survey_list_item is invalid. Received: " + tag);
        }
        // One variant, built as SurveyNoItemsBinding.
        case  78: {
          if ("layout/survey_no_items_0".equals(tag)) {
            return new unnamed.SurveyNoItemsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for survey_no_items is invalid. Received: " + tag);
        }
        // Highest number in the table, 79. (79 - 1) / 50 = 1 keeps it in this method.
        case  79: {
          if ("layout/urban_alert_dialog_layout_0".equals(tag)) {
            return new unnamed.UrbanAlertDialogLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for urban_alert_dialog_layout is invalid. Received: " + tag);
        }
    }
    // Reached only for ids outside 51 to 79, which getDataBinder never sends to this method.
    return null;
  }
}
