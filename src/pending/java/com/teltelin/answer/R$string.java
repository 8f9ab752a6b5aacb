/*
 * Holds IDs of string resources; text is obtained with getString or set on views by ID, and the
 * platform picks the translation that matches the device locale. IDs share the 0x7f13 prefix and
 * follow field-name string order, uppercase first. Fields are static but not final, so each read
 * loads the current value and none can be a switch case label.
 */
package com.teltelin.answer;

public final class R$string {
  /**
   * Ans_txt has the lowest ID, 0x7f130000, only because its capital A sorts before every lowercase
   * name.
   */
  public static int Ans_txt = 0x7f130000;

  public static int about_me_dialog = 0x7f13001c;

  public static int about_me_dialog_desc = 0x7f13001d;

  public static int about_me_title_txt = 0x7f13001e;

  public static int about_me_txt = 0x7f13001f;

  public static int about_no_ans_txt1 = 0x7f130020;

  public static int about_no_ans_txt2 = 0x7f130021;

  public static int about_no_ans_txt3 = 0x7f130022;

  public static int access_policy_txt = 0x7f130023;

  public static int action_settings = 0x7f130024;

  public static int allow_all_the_time = 0x7f130025;

  public static int allow_gps_desc = 0x7f130026;

  public static int allow_txt = 0x7f130027;

  public static int already_txt = 0x7f130028;

  public static int amount_txt = 0x7f130029;

  public static int ans_con = 0x7f13002c;

  public static int ans_ques_txt = 0x7f13002d;

  public static int ans_question_txt = 0x7f13002e;

  public static int any_receipts = 0x7f13002f;

  /**
   * app_name and app_name_txt are separate entries with IDs 0x7f130030 and 0x7f130031; editing one
   * resource leaves the other unchanged.
   */
  public static int app_name = 0x7f130030;

  public static int app_name_txt = 0x7f130031;

  public static int app_not_support = 0x7f130032;

  public static int app_to_con_txt = 0x7f130033;

  public static int around_txt = 0x7f130035;

  public static int auth_account = 0x7f130036;

  public static int available_txt = 0x7f130037;

  public static int avg_completion_time = 0x7f130038;

  public static int awareness_and_geo_key = 0x7f130039;

  public static int bg_location_alert_txt = 0x7f13003c;

  public static int blur_survey_desc = 0x7f13003d;

  public static int btn_update_txt = 0x7f130044;

  public static int camera_menu_title = 0x7f13004e;

  /**
   * cancel, cancel_camera and cancel_txt are three separate strings; R$id.cancel is a view ID with
   * the same name but the value 0x7f0a009e.
   */
  public static int cancel = 0x7f130051;

  public static int cancel_camera = 0x7f130052;

  public static int cancel_txt = 0x7f130053;

  public static int capture_receipt = 0x7f130054;

  public static int captured_photo = 0x7f130055;

  public static int check_again_txt = 0x7f130059;

  public static int check_other_app = 0x7f13005a;

  public static int choose_another_survey = 0x7f13005b;

  public static int complete_survey_and_earn = 0x7f13006f;

  public static int congratulations_txt = 0x7f130070;

  public static int contact_txt_btn = 0x7f130071;

  public static int cool_move_txt = 0x7f130072;

  public static int cool_screen_txt = 0x7f130073;

  public static int coppa_desc_txt = 0x7f130074;

  public static int coppa_txt = 0x7f130075;

  public static int current_app = 0x7f130079;

  public static int daily_poll_btn_txt = 0x7f13007a;

  public static int daily_poll_txt = 0x7f13007b;

  public static int days_txt = 0x7f13007c;

  public static int deactivated_txt = 0x7f13007d;

  public static int default_web_client_id = 0x7f13007e;

  public static int deny_txt = 0x7f13007f;

  public static int do_not_ask = 0x7f130080;

  public static int dont_sell_my_info_txt = 0x7f130081;

  public static int dont_show_message_again = 0x7f130082;

  public static int earn_sb_from_store = 0x7f130083;

  public static int earn_text = 0x7f130084;

  public static int earn_txt = 0x7f130085;

  public static int earn_up_to_txt = 0x7f130086;

  public static int email_already_error = 0x7f130087;

  public static int email_invaild_error = 0x7f130088;

  public static int email_part_1_txt = 0x7f130089;

  public static int email_part_2_txt = 0x7f13008a;

  public static int email_send_txt = 0x7f13008b;

  public static int email_subject_txt = 0x7f13008c;

  public static int email_to_friend_txt = 0x7f13008d;

  public static int email_verification_txt = 0x7f13008e;

  public static int email_verify_status_txt = 0x7f13008f;

  public static int enjoy_rewards_txt = 0x7f130090;

  public static int enter_pin_below = 0x7f130091;

  public static int every_txt = 0x7f130094;

  public static int exceeded_number_of_validation = 0x7f130095;

  public static int expire_in_txt = 0x7f130097;

  public static int featured = 0x7f13009c;

  public static int finish_scan = 0x7f13009d;

  public static int finishing = 0x7f13009e;

  public static int firebase_database_url = 0x7f13009f;

  public static int for_every_txt = 0x7f1300a0;

  public static int forgot_password_title = 0x7f1300a1;

  public static int forgot_pwd_txt = 0x7f1300a2;

  public static int free_gits = 0x7f1300a3;

  public static int ga_sampleFrequency = 0x7f1300a4;

  public static int gcm_defaultSenderId = 0x7f1300a5;

  public static int gdpr_header_txt = 0x7f1300a6;

  public static int get_closer_txt = 0x7f1300a7;

  public static int get_start_txt = 0x7f1300a8;

  public static int gimbal_no_survey = 0x7f1300a9;

  public static int gimbal_triggers = 0x7f1300aa;

  public static int go_to_play_store_txt = 0x7f1300ab;

  public static int good_photogra = 0x7f1300ac;

  public static int google_api_key = 0x7f1300ad;

  public static int google_app_id = 0x7f1300ae;

  public static int google_crash_reporting_api_key = 0x7f1300af;

  public static int google_storage_bucket = 0x7f1300b0;

  public static int got_it = 0x7f1300b1;

  public static int having_trouble = 0x7f1300b2;

  public static int header_txt = 0x7f1300b3;

  public static int hello_txt = 0x7f1300b4;

  public static int help_center_txt = 0x7f1300b5;

  public static int honest_btn_txt = 0x7f1300b7;

  public static int honest_title = 0x7f1300b8;

  public static int honest_title_txt = 0x7f1300b9;

  public static int honest_txt = 0x7f1300ba;

  public static int host = 0x7f1300bb;

  /**
   * hours, hours_txt, minutes, minutes_txt and minute_txt are distinct entries; code building a
   * time label must choose the matching one itself.
   */
  public static int hours = 0x7f1300bc;

  public static int hours_txt = 0x7f1300bd;

  public static int id_is_invalid = 0x7f1300bf;

  public static int internal_server_error = 0x7f1300c0;

  public static int invalid_pin = 0x7f1300c1;

  public static int invite_desc_txt = 0x7f1300c2;

  public static int invite_desc_txt_tab = 0x7f1300c3;

  public static int invite_friends = 0x7f1300c4;

  public static int invite_info_txt = 0x7f1300c5;

  public static int invte_screen1_text = 0x7f1300c6;

  public static int invte_screen2_text = 0x7f1300c7;

  public static int invte_screen3_text = 0x7f1300c8;

  public static int label_rights_reserved = 0x7f1300ca;

  public static int limited_time_bonus_swagbucks = 0x7f1300cb;

  public static int loaction_desc = 0x7f1300cc;

  public static int location_alert_txt = 0x7f1300cd;

  public static int location_desc = 0x7f1300ce;

  public static int location_off_txt = 0x7f1300cf;

  public static int location_services_disable = 0x7f1300d0;

  public static int login_email_hint = 0x7f1300d1;

  public static int login_email_vaild_txt = 0x7f1300d2;

  public static int login_err = 0x7f1300d3;

  public static int login_password_hint = 0x7f1300d4;

  public static int login_password_vaild_txt = 0x7f1300d5;

  public static int login_terms_policy_txt = 0x7f1300d6;

  public static int login_txt = 0x7f1300d7;

  public static int logout_desc_txt = 0x7f1300d8;

  public static int logout_txt = 0x7f1300d9;

  public static int max_pic = 0x7f130100;

  public static int member_id_is_invalid = 0x7f130101;

  public static int min_survey_txt = 0x7f130102;

  public static int min_txt = 0x7f130103;

  public static int minute_txt = 0x7f130104;

  public static int minutes = 0x7f130105;

  public static int minutes_txt = 0x7f130106;

  public static int mission_txt = 0x7f130107;

  public static int months_txt = 0x7f130108;

  public static int more_info_txt = 0x7f130109;

  public static int msg_failed = 0x7f13010a;

  public static int msg_low_ocr = 0x7f13010b;

  public static int msg_trouble = 0x7f13010c;

  /**
   * IDs jump from 0x7f13010c (msg_trouble) to 0x7f13014b here, so entries are not densely numbered
   * and no ID should be computed from a neighbour's.
   */
  public static int near_by_mission_txt = 0x7f13014b;

  public static int near_by_txt = 0x7f13014c;

  public static int next = 0x7f13014d;

  public static int no_longer_login_txt = 0x7f13014e;

  public static int no_mission_txt = 0x7f13014f;

  public static int no_network_error = 0x7f130150;

  public static int no_products_found_on_receipt = 0x7f130151;

  public static int no_txt = 0x7f130152;

  public static int notice_of_collection_txt = 0x7f130154;

  public static int notice_of_financial_txt = 0x7f130155;

  public static int number_does_not_work = 0x7f130156;

  public static int number_is_in_use = 0x7f130157;

  public static int of_txt = 0x7f130158;

  /**
   * Here ok is text; R$id.ok (0x7f0a022b) identifies a view.
   */
  public static int ok = 0x7f130159;

  public static int open_email_txt = 0x7f13015a;

  public static int open_txt = 0x7f13015b;

  public static int other_apps_txt = 0x7f13015c;

  public static int password_error_signup = 0x7f13015d;

  public static int permission_msg = 0x7f130163;

  public static int permission_txt = 0x7f130164;

  public static int permissions_rationale = 0x7f130165;

  public static int pin_hint = 0x7f130166;

  public static int please_verify_txt = 0x7f130167;

  public static int policy_txt = 0x7f130168;

  public static int popular_txt = 0x7f130169;

  public static int project_id = 0x7f13016b;

  public static int providing_your_location = 0x7f13016c;

  public static int question_ans_txt = 0x7f13016d;

  public static int receipt_description = 0x7f130170;

  public static int receipt_readable = 0x7f130171;

  public static int receipt_scanning_tips = 0x7f130172;

  public static int receipt_title = 0x7f130173;

  public static int recent_activity_txt = 0x7f130174;

  /**
   * Another jump, from 0x7f130174 to 0x7f1301a0, between recent_activity_txt and this entry.
   */
  public static int refer_a_friend = 0x7f1301a0;

  public static int resent_email = 0x7f1301a1;

  public static int retake_camera = 0x7f1301a3;

  public static int rewarding_surveys = 0x7f1301a4;

  public static int rewards_txt = 0x7f1301a5;

  public static int save = 0x7f1301a6;

  public static int sb_txt = 0x7f1301a7;

  public static int sb_value_txt = 0x7f1301a8;

  public static int scan_again = 0x7f1301a9;

  public static int scan_results_error = 0x7f1301b6;

  public static int schema = 0x7f1301b7;

  public static int sdk_version_dialog_title = 0x7f1301b9;

  public static int sdk_version_menu_title = 0x7f1301ba;

  public static int see_details = 0x7f1301bf;

  public static int see_our_tips = 0x7f1301c0;

  public static int see_that_txt = 0x7f1301c1;

  /**
   * R$id.sent_pin_to has the same name as a view ID; getString needs this field, not that one.
   */
  public static int sent_pin_to = 0x7f1301c2;

  public static int sent_txt = 0x7f1301c3;

  public static int sign_me_up = 0x7f1301c6;

  public static int signup = 0x7f1301c7;

  public static int signup_btn_txt = 0x7f1301c8;

  public static int signup_email_hint = 0x7f1301c9;

  public static int signup_email_invaild_txt = 0x7f1301ca;

  public static int signup_email_vaild_txt = 0x7f1301cb;

  public static int signup_password_hint = 0x7f1301cc;

  public static int singup_password_length_txt = 0x7f1301cd;

  public static int sms_end_txt = 0x7f1301ce;

  public static int sms_txt = 0x7f1301cf;

  public static int snap = 0x7f1301d0;

  public static int snap_photo_receipt = 0x7f1301d1;

  public static int some_error_occur_txt = 0x7f1301d2;

  public static int spots_availible_txt = 0x7f1301d3;

  /**
   * R$id.start (0x7f0a02cc) shares this name; both are int, so a mix-up compiles and only fails at
   * lookup.
   */
  public static int start = 0x7f1301d4;

  public static int start_again = 0x7f1301d5;

  public static int start_mission_txt = 0x7f1301d6;

  public static int start_now = 0x7f1301d7;

  public static int start_survey = 0x7f1301d8;

  /**
   * state_off and state_on are two strings; showing the right one for a toggle is done by code
   * that reads them by these IDs.
   */
  public static int state_off = 0x7f1301d9;

  public static int state_on = 0x7f1301da;

  public static int survey = 0x7f1301dd;

  public static int survey_cap_txt = 0x7f1301de;

  public static int surveys = 0x7f1301df;

  public static int swagbuck_app_desc = 0x7f1301e0;

  public static int swagbuck_local_desc = 0x7f1301e1;

  public static int swagbuck_tv_desc = 0x7f1301e2;

  public static int take_camera_permission_alert_text = 0x7f1301e3;

  public static int take_multi_photo = 0x7f1301e4;

  public static int tap_to_refresh_deals_txt = 0x7f1301e5;

  public static int tap_to_result = 0x7f1301e6;

  public static int tell_them_txt = 0x7f1301e7;

  public static int terms_services_txt = 0x7f1301e8;

  public static int text_location = 0x7f1301e9;

  public static int text_to_friend_txt = 0x7f1301ea;

  public static int thank_you_txt = 0x7f1301eb;

  public static int there_are_no_data = 0x7f1301ec;

  public static int there_notification_txt = 0x7f1301ed;

  public static int this_is_your_txt = 0x7f1301ee;

  public static int time_blink = 0x7f1301ef;

  public static int time_txt = 0x7f1301f0;

  public static int total_price = 0x7f1301f2;

  /**
   * R$id.try_again (0x7f0a0342) is a view ID of the same name.
   */
  public static int try_again = 0x7f1301f3;

  public static int turn_on_location = 0x7f1301f4;

  public static int turn_receipt_to_case = 0x7f1301f5;

  /**
   * IDs jump from 0x7f1301f5 to 0x7f130263 before this entry.
   */
  public static int unable_to_send_pin = 0x7f130263;

  public static int unable_to_send_pin_to_your_location = 0x7f130264;

  public static int unsupport_country = 0x7f130265;

  public static int unsupported_location = 0x7f130266;

  public static int update_txt = 0x7f130267;

  public static int validation_attempts = 0x7f13026a;

  public static int verify_account_to_unlock = 0x7f13026b;

  public static int verify_email_txt = 0x7f13026c;

  public static int verify_phone_display_txt = 0x7f13026d;

  public static int verify_phone_number_hint = 0x7f13026e;

  public static int verify_phone_warning_txt = 0x7f13026f;

  public static int verify_sms = 0x7f130270;

  public static int verify_with_email_instead = 0x7f130271;

  public static int verify_with_text = 0x7f130272;

  public static int view_txt = 0x7f130273;

  public static int visit_link_txt = 0x7f130274;

  public static int visit_link_txt_survey = 0x7f130275;

  public static int visit_txt = 0x7f130276;

  public static int was_this_txt = 0x7f130277;

  public static int we_noticed_txt = 0x7f130278;

  public static int welcome_to = 0x7f130279;

  public static int where_have_app = 0x7f13027a;

  public static int year_txt = 0x7f13027b;

  public static int yes_txt = 0x7f13027c;

  public static int you_are_too_txt = 0x7f13027d;

  public static int you_earned = 0x7f13027e;

  /**
   * Private so the class is never instantiated.
   */
  private R$string() {
  }
}
