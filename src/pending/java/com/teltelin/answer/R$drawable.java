/*
 * Holds IDs of drawable resources, all under the 0x7f08 prefix and ordered by field name. A caller
 * loads an image with ContextCompat.getDrawable or sets it on a view by ID, and the platform picks
 * the density or configuration variant, so one ID covers every such variant. Fields are static but
 * not final.
 */
package com.teltelin.answer;

public final class R$drawable {
  /**
   * add_btn and add_btn_press are two resources with consecutive IDs 0x7f080077 and 0x7f080078;
   * showing one for the pressed state is done by a selector resource or by calling code, not by
   * this class.
   */
  public static int add_btn = 0x7f080077;

  public static int add_btn_press = 0x7f080078;

  public static int alert_icon = 0x7f080079;

  public static int alert_red = 0x7f08007a;

  public static int around_btn_border = 0x7f08007d;

  public static int arrow = 0x7f08007e;

  public static int arrow_down = 0x7f08007f;

  public static int arrow_up = 0x7f080080;

  public static int bg_around_you = 0x7f080083;

  public static int bg_bonus = 0x7f080084;

  public static int bg_border_btn = 0x7f080085;

  public static int bg_btn_rounded_blue = 0x7f080086;

  public static int bg_circle = 0x7f080087;

  public static int bg_circle_black = 0x7f080088;

  public static int bg_circle_black_light = 0x7f080089;

  public static int bg_circle_blue = 0x7f08008a;

  public static int bg_circle_border = 0x7f08008b;

  public static int bg_circle_border_4 = 0x7f08008c;

  public static int bg_circle_border_primary = 0x7f08008d;

  public static int bg_circle_border_receipt = 0x7f08008e;

  public static int bg_circle_light = 0x7f08008f;

  public static int bg_circle_light_blue = 0x7f080090;

  public static int bg_circle_view_blue = 0x7f080091;

  public static int bg_circle_view_light_blue = 0x7f080092;

  public static int bg_circle_view_primary = 0x7f080093;

  public static int bg_dialog = 0x7f080094;

  public static int bg_enable = 0x7f080095;

  public static int bg_enable_btn = 0x7f080096;

  public static int bg_hollow_purple = 0x7f080097;

  public static int bg_hollow_white = 0x7f080098;

  public static int bg_hours_min = 0x7f080099;

  public static int bg_mission_btn = 0x7f08009a;

  public static int bg_mission_dialog = 0x7f08009b;

  public static int bg_near_by = 0x7f08009c;

  public static int bg_nearby_btn = 0x7f08009d;

  public static int bg_phone_btn = 0x7f08009e;

  public static int bg_phone_btn_purple = 0x7f08009f;

  public static int bg_phone_btn_wht = 0x7f0800a0;

  public static int bg_popup_win = 0x7f0800a1;

  public static int bg_receipt = 0x7f0800a2;

  public static int bg_red_circle = 0x7f0800a3;

  public static int bg_rounded_blue = 0x7f0800a4;

  public static int bg_rounded_corners_white = 0x7f0800a5;

  public static int bg_rounded_popup = 0x7f0800a6;

  public static int bg_tab_refresh = 0x7f0800a7;

  /**
   * The _land names are separate entries with their own IDs (bottom_icons 0x7f0800a8,
   * bottom_icons_land 0x7f0800a9), unlike configuration variants that share one ID, so code must
   * name the landscape one explicitly.
   */
  public static int bottom_icons = 0x7f0800a8;

  public static int bottom_icons_land = 0x7f0800a9;

  public static int btn_add_more_photo_selector = 0x7f0800aa;

  public static int camera_button_new = 0x7f0800b3;

  public static int camera_button_press_new = 0x7f0800b4;

  public static int camera_frame = 0x7f0800b5;

  public static int circle_purple = 0x7f0800b6;

  public static int cursor_drawable_gray = 0x7f0800ca;

  public static int cursor_drawable_white = 0x7f0800cb;

  public static int dishonest_icon = 0x7f0800d2;

  public static int email_icon = 0x7f0800d3;

  public static int favorite_badge = 0x7f0800d4;

  public static int favorite_badge_new = 0x7f0800d5;

  public static int flash_new = 0x7f0800d7;

  public static int gift_icon = 0x7f0800d8;

  public static int green_circle = 0x7f0800db;

  public static int green_mark = 0x7f0800dc;

  public static int green_marker = 0x7f0800dd;

  public static int holder = 0x7f0800de;

  public static int honesty_icon = 0x7f0800df;

  public static int horizontal_progress_drawable = 0x7f0800e0;

  public static int ic_back = 0x7f0800e4;

  public static int ic_check_btn = 0x7f0800ed;

  public static int ic_check_btn_set = 0x7f0800ee;

  public static int ic_check_circle_btn = 0x7f0800ef;

  public static int ic_check_circle_btn_set = 0x7f0800f0;

  public static int ic_comment = 0x7f0800f3;

  public static int ic_dismiss = 0x7f0800f6;

  public static int ic_down_arrow = 0x7f0800f7;

  public static int ic_email = 0x7f0800f9;

  public static int ic_gps = 0x7f0800fc;

  public static int ic_gps_larger = 0x7f0800fd;

  public static int ic_hand = 0x7f0800fe;

  /**
   * R$mipmap also has ic_launcher_app, with ID 0x7f100000 instead of 0x7f080100; both are ints, so
   * mixing them up compiles but looks up a different resource.
   */
  public static int ic_launcher_app = 0x7f080100;

  public static int ic_more_vert_white_24dp = 0x7f080104;

  public static int ic_nav_about_me = 0x7f080109;

  public static int ic_nav_activity = 0x7f08010a;

  public static int ic_nav_daily_poll = 0x7f08010b;

  public static int ic_nav_gift_card = 0x7f08010c;

  public static int ic_nav_refer = 0x7f08010d;

  public static int ic_nav_survay = 0x7f08010e;

  public static int ic_policy = 0x7f08010f;

  public static int ic_radio_active = 0x7f080110;

  public static int ic_radio_inactive = 0x7f080111;

  public static int ic_receipt_icon_new = 0x7f080112;

  public static int ic_receipt_white = 0x7f080113;

  public static int ic_rectangle = 0x7f080114;

  public static int ic_rounded_blue = 0x7f080116;

  public static int ic_rounded_blue_border = 0x7f080117;

  public static int ic_star_corner = 0x7f080119;

  public static int ic_stat_sb_answer_notification = 0x7f08011a;

  public static int ic_teck = 0x7f08011b;

  public static int ic_text = 0x7f08011c;

  public static int ic_thumb = 0x7f08011d;

  public static int ic_tool_tip = 0x7f08011e;

  public static int ic_user_pic_icon = 0x7f080123;

  public static int icon_dpi = 0x7f080124;

  public static int icon_push = 0x7f080125;

  public static int image_corner_bg = 0x7f080126;

  public static int left_black = 0x7f080128;

  public static int left_grey = 0x7f080129;

  public static int location_disabled = 0x7f08012a;

  public static int location_icon = 0x7f08012b;

  public static int location_permision_icon = 0x7f08012c;

  public static int location_prompt = 0x7f08012d;

  public static int long_receipt = 0x7f08012e;

  public static int map_marker = 0x7f08013a;

  public static int navabout_me = 0x7f08016a;

  public static int navgift = 0x7f08016b;

  public static int navpoll = 0x7f08016d;

  public static int navrefer = 0x7f08016e;

  public static int navsurveysicon = 0x7f08016f;

  public static int no_survey = 0x7f080170;

  public static int no_surveyicon = 0x7f080171;

  public static int non_green = 0x7f080172;

  public static int non_green_circle = 0x7f080173;

  public static int nosurveyicon = 0x7f080174;

  public static int questions_circular_button = 0x7f080185;

  public static int receipt_edge = 0x7f080186;

  public static int recipt_image = 0x7f080187;

  public static int recipt_image_land = 0x7f080188;

  public static int red_border = 0x7f080189;

  public static int right_black = 0x7f08018a;

  public static int right_grey = 0x7f08018b;

  public static int round_refresh = 0x7f08018c;

  public static int rounded_blue_btn = 0x7f08018d;

  public static int rounded_btn = 0x7f08018e;

  public static int rounded_dialog_bg = 0x7f08018f;

  public static int rounded_image_bg = 0x7f080190;

  public static int rounded_red = 0x7f080191;

  public static int rounded_shadow_white = 0x7f080192;

  public static int route_icon = 0x7f080193;

  public static int sb_receipt = 0x7f080194;

  /**
   * screen1, screen2 and screen3 happen to be consecutive (0x7f080195 to 0x7f080197); code that
   * steps through them should list the fields in an array rather than add an index to screen1.
   */
  public static int screen1 = 0x7f080195;

  public static int screen2 = 0x7f080196;

  public static int screen3 = 0x7f080197;

  public static int seek_bar = 0x7f080199;

  /**
   * The selector_ entries are used by ID like any other drawable; which image each state shows is
   * set in the resource definition.
   */
  public static int selector_camera = 0x7f08019a;

  public static int selector_checkbox = 0x7f08019b;

  public static int selector_flash_background = 0x7f08019c;

  public static int selector_invite_radio_btn = 0x7f08019d;

  public static int selector_radio_btn = 0x7f08019e;

  public static int selector_radio_btn_purple = 0x7f08019f;

  public static int selector_radio_btn_tour_blue = 0x7f0801a0;

  public static int side_menu_icon = 0x7f0801a1;

  /**
   * splash and splash_horizontal are two IDs, so picking the horizontal image for landscape is the
   * caller's choice.
   */
  public static int splash = 0x7f0801a2;

  public static int splash_horizontal = 0x7f0801a3;

  public static int swagbucks_answer = 0x7f0801a4;

  public static int thought_bubble_icon = 0x7f0801a6;

  public static int tick_green = 0x7f0801a7;

  public static int time_circle = 0x7f0801a8;

  public static int time_clock = 0x7f0801a9;

  public static int tool_tip_gray = 0x7f0801aa;

  public static int tour_2_new = 0x7f0801ae;

  public static int tour_2_new_land = 0x7f0801af;

  public static int tour_background = 0x7f0801b0;

  public static int tour_background_horizontal = 0x7f0801b1;

  public static int upper_icons = 0x7f0801e2;

  public static int upper_icons_land = 0x7f0801e3;

  public static int welcome_logo = 0x7f0801e6;

  /**
   * Private so the class is never instantiated.
   */
  private R$drawable() {
  }
}
