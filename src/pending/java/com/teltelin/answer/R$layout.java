/*
 * Holds IDs of layout resources that activities pass to setContentView and that LayoutInflater
 * turns into view trees. IDs share the 0x7f0d prefix and follow field-name string order. Each
 * layout tags its views with IDs from R$id, so a layout and the IDs it uses are linked only
 * through the resource files, and finding a view requires the matching layout to have been
 * inflated first.
 */
package com.teltelin.answer;

public final class R$layout {
  public static int activity_custom_camera_scan = 0x7f0d001c;

  public static int activity_email_verify = 0x7f0d001d;

  public static int activity_gdpr = 0x7f0d001e;

  public static int activity_home = 0x7f0d001f;

  public static int activity_honesty_pledge = 0x7f0d0020;

  public static int activity_invite_friends = 0x7f0d0021;

  public static int activity_login = 0x7f0d0022;

  public static int activity_magic_receipt_webview = 0x7f0d0023;

  public static int activity_mission = 0x7f0d0024;

  public static int activity_onboarding = 0x7f0d0025;

  public static int activity_phone_verify = 0x7f0d0026;

  public static int activity_pin_verify = 0x7f0d0027;

  public static int activity_scanner_tour = 0x7f0d0028;

  public static int activity_signup = 0x7f0d0029;

  public static int activity_splash = 0x7f0d002a;

  public static int activity_surveys_webview = 0x7f0d002b;

  public static int activity_terms_policy = 0x7f0d002c;

  public static int activity_upgrade = 0x7f0d002e;

  public static int app_items_layout = 0x7f0d0032;

  public static int aroundyou_dialogs = 0x7f0d0033;

  public static int camera_image_item = 0x7f0d0034;

  public static int camera_overlay = 0x7f0d0035;

  public static int congratulatios_layout = 0x7f0d0036;

  public static int coppa_layout_surveys = 0x7f0d0037;

  public static int custom_cluster_layout = 0x7f0d0038;

  public static int daily_montion_item = 0x7f0d003a;

  public static int dialog_fragment_around_you = 0x7f0d004a;

  public static int dialog_fragment_near_by = 0x7f0d004b;

  public static int dialog_receipt_failed = 0x7f0d004c;

  public static int dialog_survey = 0x7f0d004d;

  public static int drawer_footer = 0x7f0d004e;

  public static int drawer_header = 0x7f0d004f;

  public static int drawer_list_item = 0x7f0d0050;

  public static int fragment_about_me = 0x7f0d0053;

  public static int fragment_around_you = 0x7f0d0054;

  public static int fragment_awe_some_move = 0x7f0d0055;

  public static int fragment_daily_poll = 0x7f0d0056;

  public static int fragment_get_start = 0x7f0d0057;

  public static int fragment_location = 0x7f0d0058;

  public static int fragment_location_first = 0x7f0d0059;

  public static int fragment_location_new = 0x7f0d005a;

  public static int fragment_login_signup = 0x7f0d005b;

  public static int fragment_near_by = 0x7f0d005c;

  public static int fragment_recent_reward = 0x7f0d005d;

  public static int fragment_survey = 0x7f0d005e;

  public static int fragment_sweet_continue = 0x7f0d005f;

  public static int fragment_terms_and_privacy = 0x7f0d0060;

  public static int gps_layout = 0x7f0d0062;

  public static int gps_layout_survey = 0x7f0d0063;

  public static int honesty_layout = 0x7f0d0064;

  /**
   * The three item_answer_ layouts have consecutive IDs; which one to inflate for a given answer
   * is decided by calling code.
   */
  public static int item_answer_answerbutton = 0x7f0d0068;

  public static int item_answer_checkbox = 0x7f0d0069;

  public static int item_answer_radiobutton = 0x7f0d006a;

  public static int item_receipt_survay_new = 0x7f0d006b;

  public static int item_text_view = 0x7f0d006c;

  public static int layout_receipt_survay = 0x7f0d006d;

  public static int location_survey_mission = 0x7f0d006e;

  public static int location_survey_spe = 0x7f0d006f;

  public static int marker_layout = 0x7f0d0075;

  public static int mission_header_list = 0x7f0d0084;

  public static int mission_survey_item = 0x7f0d0085;

  public static int nearby_dialogs = 0x7f0d00a6;

  public static int network_waiting_dialog = 0x7f0d00a7;

  public static int no_question_about_me = 0x7f0d00a8;

  public static int ok_dialog_layout = 0x7f0d00b8;

  public static int pager_item = 0x7f0d00b9;

  public static int popup_window = 0x7f0d00ba;

  public static int popup_window_card = 0x7f0d00bb;

  public static int row_store_receipt = 0x7f0d00cc;

  /**
   * scanner_tour1 to scanner_tour3 run 0x7f0d00cd to 0x7f0d00cf; code paging through them should
   * reference each field rather than add an index to the first.
   */
  public static int scanner_tour1 = 0x7f0d00cd;

  public static int scanner_tour2 = 0x7f0d00ce;

  public static int scanner_tour3 = 0x7f0d00cf;

  public static int shopping_receipt_item = 0x7f0d00d3;

  public static int survey_blur_bg = 0x7f0d00d5;

  public static int survey_bonus = 0x7f0d00d6;

  public static int survey_header_view = 0x7f0d00d7;

  public static int survey_list_item = 0x7f0d00d8;

  public static int survey_no_items = 0x7f0d00d9;

  /**
   * R$id.toolbar shares this name: inflating this layout produces views, while R$id.toolbar is
   * what locates one.
   */
  public static int toolbar = 0x7f0d00da;

  public static int urban_alert_dialog_layout = 0x7f0d00fe;

  /**
   * Private so the class is never instantiated.
   */
  private R$layout() {
  }
}
