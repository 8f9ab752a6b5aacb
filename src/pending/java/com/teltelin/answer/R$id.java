/*
 * Holds integer IDs for views and other identified elements, the keys that findViewById and layout
 * rules match against. All share the 0x7f0a prefix and rise in field-name string order, uppercase
 * names such as Logout first. One ID can appear in several layouts, so a lookup only finds the
 * view within the hierarchy it searches. Fields are static but not final, so they cannot be switch
 * case labels and click handlers must compare them with if/else.
 */
package com.teltelin.answer;

public final class R$id {
  /**
   * Logout (0x7f0a0005) and logout (0x7f0a01b3) are distinct IDs that differ only in case;
   * findViewById with one never returns a view tagged with the other.
   */
  public static int Logout = 0x7f0a0005;

  public static int SurveyBonus = 0x7f0a000d;

  /**
   * _view sorts after the uppercase names because '_' follows every capital letter and precedes
   * every lowercase one.
   */
  public static int _view = 0x7f0a0010;

  public static int about_me_fragment = 0x7f0a0011;

  public static int action_most = 0x7f0a0049;

  public static int action_new = 0x7f0a004a;

  public static int action_sb = 0x7f0a004b;

  public static int action_time = 0x7f0a004d;

  public static int add_photo = 0x7f0a0051;

  public static int allow = 0x7f0a0059;

  public static int ans_area = 0x7f0a0060;

  public static int answerTxt = 0x7f0a0061;

  public static int answser_btn = 0x7f0a0062;

  public static int app_copyright = 0x7f0a0066;

  public static int app_icon = 0x7f0a0067;

  public static int app_version = 0x7f0a0068;

  public static int applist = 0x7f0a0069;

  public static int around_you = 0x7f0a006b;

  public static int around_you_surveys = 0x7f0a006c;

  public static int back_btn = 0x7f0a0074;

  public static int bar_layout = 0x7f0a0078;

  public static int bg = 0x7f0a007f;

  public static int blur_view = 0x7f0a0081;

  public static int btnSeeDetails = 0x7f0a008a;

  public static int btn_agree = 0x7f0a008b;

  public static int btn_ans = 0x7f0a008c;

  public static int btn_area = 0x7f0a008d;

  public static int btn_check_again = 0x7f0a008e;

  public static int btn_cool = 0x7f0a008f;

  public static int btn_forgot_pwd = 0x7f0a0090;

  public static int btn_login = 0x7f0a0091;

  public static int btn_resed_email = 0x7f0a0092;

  public static int btn_signup = 0x7f0a0093;

  public static int btn_start_survey = 0x7f0a0094;

  public static int btn_update = 0x7f0a0095;

  public static int btn_verify_phone = 0x7f0a0096;

  public static int button = 0x7f0a0097;

  public static int button3 = 0x7f0a0098;

  public static int cameraOverlay = 0x7f0a009d;

  /**
   * R$string.cancel (0x7f130051) shares this name; both fields are int, so passing the string one
   * to findViewById compiles and returns null.
   */
  public static int cancel = 0x7f0a009e;

  public static int capture_photo = 0x7f0a00a2;

  public static int card_view = 0x7f0a00a6;

  public static int cb_msg_pref = 0x7f0a00a8;

  public static int checkbox = 0x7f0a00b3;

  public static int close = 0x7f0a00bb;

  public static int cluster_icon = 0x7f0a00bd;

  public static int cluster_txt = 0x7f0a00be;

  public static int color_line = 0x7f0a00c1;

  public static int container = 0x7f0a00c6;

  public static int container_image = 0x7f0a00c7;

  public static int content_frame = 0x7f0a00ca;

  public static int coordinatorLayout = 0x7f0a00d0;

  public static int coppa_display = 0x7f0a00d1;

  public static int cust_support = 0x7f0a00d6;

  public static int dailypoll_list = 0x7f0a00da;

  public static int day = 0x7f0a00de;

  public static int deny = 0x7f0a00e7;

  public static int desc = 0x7f0a00e9;

  public static int dilog_part = 0x7f0a00f0;

  public static int display_area = 0x7f0a00f9;

  public static int divider_line = 0x7f0a00fa;

  public static int drawer_layout = 0x7f0a0103;

  public static int earn = 0x7f0a0106;

  public static int email = 0x7f0a0112;

  public static int email_and_name = 0x7f0a0113;

  public static int email_area = 0x7f0a0114;

  public static int enter_pin = 0x7f0a011f;

  public static int expriy_code_loc = 0x7f0a0129;

  public static int fav_icon = 0x7f0a012b;

  public static int feature_area = 0x7f0a012c;

  /**
   * R$string.finish_scan has the same name and a different ID; a view and its label text are
   * looked up through different classes.
   */
  public static int finish_scan = 0x7f0a0131;

  public static int fragment = 0x7f0a0141;

  /**
   * frame, frameLayout and frame_ are three separate IDs (0x7f0a0143 to 0x7f0a0145); the trailing
   * underscore alone makes frame_ distinct from frame.
   */
  public static int frame = 0x7f0a0143;

  public static int frameLayout = 0x7f0a0144;

  public static int frame_ = 0x7f0a0145;

  public static int get_btn = 0x7f0a0148;

  public static int gps_area = 0x7f0a014d;

  public static int header = 0x7f0a0154;

  public static int header_area_fra = 0x7f0a0155;

  public static int header_bonus = 0x7f0a0156;

  public static int header_result = 0x7f0a0157;

  public static int help = 0x7f0a015a;

  public static int honest = 0x7f0a015f;

  public static int honest_area = 0x7f0a0160;

  public static int icon = 0x7f0a0165;

  public static int idBtnEnable = 0x7f0a0169;

  public static int idIvGps = 0x7f0a016a;

  public static int idRrEnable = 0x7f0a016b;

  public static int idTvContent = 0x7f0a016c;

  public static int idTvSkip = 0x7f0a016d;

  public static int ignore = 0x7f0a016f;

  /**
   * imageView through imageView6 follow string order, and imageView5 has no entry, so the numbers
   * in these names are not indexes.
   */
  public static int imageView = 0x7f0a0172;

  public static int imageView2 = 0x7f0a0173;

  public static int imageView3 = 0x7f0a0174;

  public static int imageView4 = 0x7f0a0175;

  public static int imageView6 = 0x7f0a0176;

  public static int img = 0x7f0a0177;

  public static int img1 = 0x7f0a0178;

  public static int img2 = 0x7f0a0179;

  public static int include2 = 0x7f0a017b;

  public static int include3 = 0x7f0a017c;

  public static int ivExpend = 0x7f0a0186;

  public static int ivLeft = 0x7f0a0187;

  public static int ivPreview = 0x7f0a0188;

  public static int ivReceipt = 0x7f0a0189;

  public static int ivRight = 0x7f0a018a;

  public static int iv_arrow = 0x7f0a018b;

  public static int iv_arrow1 = 0x7f0a018c;

  public static int iv_close = 0x7f0a018d;

  public static int iv_star = 0x7f0a018e;

  public static int layoutReceiptSurvay = 0x7f0a0193;

  public static int left_drawer = 0x7f0a0197;

  public static int linear_part = 0x7f0a019e;

  public static int list_area = 0x7f0a01a1;

  public static int ll = 0x7f0a01a7;

  public static int llBottom = 0x7f0a01a8;

  public static int llCross = 0x7f0a01a9;

  public static int llProgress = 0x7f0a01aa;

  public static int llSubMsg = 0x7f0a01ab;

  public static int llViewpager = 0x7f0a01ac;

  public static int ll_lyt01 = 0x7f0a01ad;

  public static int loc = 0x7f0a01af;

  public static int location_based_survey = 0x7f0a01b1;

  public static int login = 0x7f0a01b2;

  public static int logout = 0x7f0a01b3;

  public static int lowline = 0x7f0a01b5;

  public static int lyt_card = 0x7f0a01b7;

  public static int lyt_tooltip = 0x7f0a01b8;

  public static int main = 0x7f0a01ba;

  public static int main_layout = 0x7f0a01bb;

  public static int mess = 0x7f0a01d9;

  public static int mess_area = 0x7f0a01da;

  public static int message = 0x7f0a01db;

  public static int min = 0x7f0a01e2;

  public static int min_loc = 0x7f0a01e3;

  public static int missionDialogViewPager = 0x7f0a01e6;

  public static int mission_items = 0x7f0a01e7;

  public static int mscrollview = 0x7f0a01f3;

  public static int mtool = 0x7f0a01f4;

  public static int name = 0x7f0a020d;

  public static int near_by = 0x7f0a0216;

  public static int near_by_surveys = 0x7f0a0217;

  public static int next_btn = 0x7f0a021c;

  public static int node = 0x7f0a021f;

  public static int non_data = 0x7f0a0220;

  public static int none_survey = 0x7f0a0222;

  public static int num = 0x7f0a0228;

  public static int num_loc = 0x7f0a0229;

  /**
   * ok here identifies a view; R$string.ok (0x7f130159) is its text resource with a different
   * value.
   */
  public static int ok = 0x7f0a022b;

  public static int open_location = 0x7f0a0230;

  public static int options = 0x7f0a023f;

  public static int otherapp = 0x7f0a0240;

  public static int our_map = 0x7f0a0241;

  public static int pager = 0x7f0a0246;

  public static int parent_sub_view = 0x7f0a024c;

  public static int parent_view = 0x7f0a024d;

  public static int parentfl = 0x7f0a024e;

  public static int parentrl = 0x7f0a024f;

  public static int password = 0x7f0a0250;

  public static int percent = 0x7f0a0255;

  public static int permission_area = 0x7f0a0256;

  public static int phone_edt = 0x7f0a0257;

  public static int pic = 0x7f0a0258;

  public static int policy = 0x7f0a025a;

  public static int process_bar = 0x7f0a0263;

  public static int progressView = 0x7f0a0265;

  public static int progress_view = 0x7f0a0269;

  public static int pwd = 0x7f0a026a;

  public static int ques = 0x7f0a026b;

  public static int question = 0x7f0a026c;

  public static int radioButton = 0x7f0a026e;

  public static int radio_area = 0x7f0a026f;

  public static int radio_btn = 0x7f0a0270;

  public static int receipt = 0x7f0a0272;

  public static int recognizer = 0x7f0a0273;

  public static int recycler_view = 0x7f0a0276;

  public static int refresh = 0x7f0a0277;

  public static int result = 0x7f0a0279;

  public static int retake = 0x7f0a027a;

  public static int rlPicPreview = 0x7f0a0282;

  public static int root = 0x7f0a0283;

  /**
   * sb, sbArea, sbAreaFrame, sb_area, sb_area_frame_layout and sb_unit are six IDs from 0x7f0a028b
   * to 0x7f0a0290; camelCase names sort first because capitals precede '_'.
   */
  public static int sb = 0x7f0a028b;

  public static int sbArea = 0x7f0a028c;

  public static int sbAreaFrame = 0x7f0a028d;

  public static int sb_area = 0x7f0a028e;

  public static int sb_area_frame_layout = 0x7f0a028f;

  public static int sb_unit = 0x7f0a0290;

  public static int scan_receipt_btn = 0x7f0a0292;

  /**
   * R$string.sent_pin_to uses the same name with ID 0x7f1301c2; only this one is valid for
   * findViewById.
   */
  public static int sent_pin_to = 0x7f0a02ab;

  public static int shoppingReceiptsContainer = 0x7f0a02ae;

  public static int signup = 0x7f0a02b3;

  public static int sms_area = 0x7f0a02b8;

  public static int sports = 0x7f0a02c3;

  public static int start = 0x7f0a02cc;

  public static int start_mission = 0x7f0a02d1;

  public static int sub_message1 = 0x7f0a02d7;

  public static int survey_code = 0x7f0a02db;

  public static int survey_list = 0x7f0a02dc;

  public static int survey_name = 0x7f0a02dd;

  public static int survey_time = 0x7f0a02de;

  public static int survey_title = 0x7f0a02df;

  public static int surveys_fragment = 0x7f0a02e0;

  public static int swagbucks_app = 0x7f0a02e1;

  public static int swipe_refresh_layout = 0x7f0a02e2;

  public static int terms = 0x7f0a02f2;

  public static int terms_and_con = 0x7f0a02f3;

  /**
   * String order puts textView10 (0x7f0a02ff) before textView2 (0x7f0a0307), so the digits in
   * these names say nothing about their IDs' order.
   */
  public static int textView = 0x7f0a02fd;

  public static int textView1 = 0x7f0a02fe;

  public static int textView10 = 0x7f0a02ff;

  public static int textView11 = 0x7f0a0300;

  public static int textView14 = 0x7f0a0301;

  public static int textView15 = 0x7f0a0302;

  public static int textView16 = 0x7f0a0303;

  public static int textView17 = 0x7f0a0304;

  public static int textView18 = 0x7f0a0305;

  public static int textView19 = 0x7f0a0306;

  public static int textView2 = 0x7f0a0307;

  public static int textView20 = 0x7f0a0308;

  public static int textView21 = 0x7f0a0309;

  public static int textView22 = 0x7f0a030a;

  public static int textView23 = 0x7f0a030b;

  public static int textView24 = 0x7f0a030c;

  public static int textView5 = 0x7f0a030d;

  public static int textView6 = 0x7f0a030e;

  public static int textView7 = 0x7f0a030f;

  public static int textView8 = 0x7f0a0310;

  public static int textView9 = 0x7f0a0311;

  public static int text_bglocation = 0x7f0a0313;

  public static int text_mess = 0x7f0a0317;

  public static int textview_ewarding_surveys = 0x7f0a031e;

  public static int title = 0x7f0a0321;

  public static int title_txt = 0x7f0a0324;

  /**
   * R$layout.toolbar (0x7f0d00da) is a layout of the same name; this field finds a view, the other
   * is what gets inflated.
   */
  public static int toolbar = 0x7f0a0326;

  public static int toolbarSurveyWebView = 0x7f0a0327;

  public static int toolbar_title = 0x7f0a0328;

  public static int top_point = 0x7f0a032c;

  public static int torch = 0x7f0a032d;

  public static int total = 0x7f0a032f;

  public static int total_sb = 0x7f0a0330;

  public static int total_survey = 0x7f0a0331;

  public static int tour_bottom = 0x7f0a0333;

  public static int tour_container = 0x7f0a0334;

  public static int tour_receipt = 0x7f0a0335;

  public static int tour_top = 0x7f0a0336;

  /**
   * R$string.try_again carries the same name as text; the two values differ and are not
   * interchangeable.
   */
  public static int try_again = 0x7f0a0342;

  public static int tvAccessibilityPolicy = 0x7f0a0343;

  public static int tvBonusHour = 0x7f0a0344;

  public static int tvBonusMins = 0x7f0a0345;

  public static int tvBonusSb = 0x7f0a0346;

  public static int tvDoNotSellMyInfo = 0x7f0a0347;

  public static int tvNoticeOfFinancialIncentives = 0x7f0a0348;

  public static int tvSec = 0x7f0a0349;

  public static int tvTorchState = 0x7f0a034a;

  public static int tv_average_time = 0x7f0a034b;

  public static int tv_average_time_value = 0x7f0a034c;

  public static int tv_choose_another_survey = 0x7f0a034d;

  public static int tv_dialog_subtitle = 0x7f0a034e;

  public static int tv_featured = 0x7f0a034f;

  public static int tv_more_info = 0x7f0a0350;

  public static int tv_note = 0x7f0a0351;

  public static int tv_sb = 0x7f0a0352;

  public static int tv_see_out_tips = 0x7f0a0353;

  public static int txt_having_trouble = 0x7f0a0354;

  public static int txt_start_again = 0x7f0a0355;

  public static int txt_verify_email = 0x7f0a0356;

  public static int unit = 0x7f0a035b;

  public static int update_desc_txt = 0x7f0a0360;

  public static int update_titile_txt = 0x7f0a0361;

  public static int uperline = 0x7f0a0362;

  public static int verify_sms_instead = 0x7f0a0364;

  public static int view = 0x7f0a0367;

  /**
   * The five view_port_ IDs are consecutive (0x7f0a036a to 0x7f0a036e) only because their names
   * sort together.
   */
  public static int view_port_height = 0x7f0a036a;

  public static int view_port_left = 0x7f0a036b;

  public static int view_port_right = 0x7f0a036c;

  public static int view_port_top = 0x7f0a036d;

  public static int view_port_width = 0x7f0a036e;

  public static int visit = 0x7f0a0376;

  public static int vote = 0x7f0a0377;

  /**
   * web, web_view, webview and webview_placeholder are four separate IDs; webview sorts after
   * web_view because 'v' follows '_'.
   */
  public static int web = 0x7f0a0378;

  public static int web_view = 0x7f0a0379;

  public static int webview = 0x7f0a037a;

  public static int webview_placeholder = 0x7f0a037b;

  public static int where_area = 0x7f0a037d;

  public static int yes = 0x7f0a0388;

  /**
   * Private so the class is never instantiated.
   */
  private R$id() {
  }
}
