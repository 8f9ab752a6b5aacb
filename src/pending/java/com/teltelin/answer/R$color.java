package com.teltelin.answer;

/**
 * Maps color resource names to the integer IDs the platform uses to look them up. Each field holds
 * an ID, never a color value, so callers resolve it through Resources.getColor or
 * ContextCompat.getColor before painting. All IDs share the 0x7f06 prefix and rise in the same
 * order as the field names sort as strings. The fields are static but not final, so javac does not
 * inline them, they cannot serve as switch case labels, and an assignment to one would change what
 * every later reader sees.
 */
public final class R$color {
  /**
   * R$drawable.bg_hours_min (0x7f080099) has the same name but a different ID; both are plain
   * ints, so the compiler accepts either in the other's place, and the lookup then hits a
   * different resource or fails.
   */
  public static int bg_hours_min = 0x7f060021;

  public static int bg_receipt_survay = 0x7f060022;

  public static int bg_red = 0x7f060023;

  public static int black = 0x7f060024;

  public static int blackLight = 0x7f060025;

  /**
   * The hex-like suffix is only part of the name; the stored color is whatever the resource
   * defines, so read it with getColor rather than parsing the field name.
   */
  public static int black_DADADA = 0x7f060026;

  /**
   * IDs need not be consecutive: black_DADADA is 0x7f060026 and this one is 0x7f06002f, so no code
   * should derive one color ID by adding an offset to another.
   */
  public static int btn_semi_gray = 0x7f06002f;

  public static int camera_edge = 0x7f060034;

  /**
   * Uppercase letters sort before '_', so colorAccent (0x7f06003a), colorAccent_light and
   * colorPrimary all come before color_339FBA (0x7f06003e).
   */
  public static int colorAccent = 0x7f06003a;

  public static int colorAccent_light = 0x7f06003b;

  public static int colorPrimary = 0x7f06003c;

  public static int colorPrimaryDark = 0x7f06003d;

  public static int color_339FBA = 0x7f06003e;

  public static int color_blue = 0x7f06003f;

  public static int color_blue_text1 = 0x7f060040;

  public static int color_blue_text2 = 0x7f060041;

  public static int color_blue_text3 = 0x7f060042;

  public static int color_gray_text1 = 0x7f060043;

  public static int color_gray_text2 = 0x7f060044;

  public static int color_phone_btn_gray = 0x7f060045;

  public static int color_phone_btn_purple = 0x7f060046;

  public static int color_secondry = 0x7f060047;

  /**
   * The ID must be resolved first: passing 0x7f060048 straight to setBackgroundColor would be
   * taken as an ARGB value instead of being looked up as a resource.
   */
  public static int color_transparent = 0x7f060048;

  public static int dark_grey = 0x7f060055;

  public static int dialog_placeholder_color = 0x7f06007c;

  public static int divider_line_color = 0x7f060081;

  public static int eaeaea = 0x7f060082;

  public static int gray = 0x7f060087;

  public static int grayLight = 0x7f060088;

  public static int green = 0x7f060089;

  public static int green_C3E5C5 = 0x7f06008a;

  public static int light_gray = 0x7f06008d;

  /**
   * The md_ palette starts here; its IDs run without gaps from 0x7f0602e6 to 0x7f0603eb in
   * field-name string order, not grouped by hue or shade.
   */
  public static int md_amber_100 = 0x7f0602e6;

  public static int md_amber_200 = 0x7f0602e7;

  public static int md_amber_300 = 0x7f0602e8;

  public static int md_amber_400 = 0x7f0602e9;

  /**
   * Sorting is by string, not number: md_amber_50 (0x7f0602ea) follows md_amber_400 (0x7f0602e9)
   * because the character 5 sorts after 4, so a shade's ID says nothing about its lightness.
   */
  public static int md_amber_50 = 0x7f0602ea;

  public static int md_amber_500 = 0x7f0602eb;

  public static int md_amber_600 = 0x7f0602ec;

  public static int md_amber_700 = 0x7f0602ed;

  public static int md_amber_800 = 0x7f0602ee;

  public static int md_amber_900 = 0x7f0602ef;

  /**
   * The a-prefixed shades come after the numbered ones because lowercase a follows every digit,
   * giving md_amber_a100 0x7f0602f0 right after md_amber_900 at 0x7f0602ef.
   */
  public static int md_amber_a100 = 0x7f0602f0;

  public static int md_amber_a200 = 0x7f0602f1;

  public static int md_amber_a400 = 0x7f0602f2;

  public static int md_amber_a700 = 0x7f0602f3;

  /**
   * md_black sits between the amber and blue groups at 0x7f0602f4 only because its name sorts
   * there; grouping by hue exists in the names alone.
   */
  public static int md_black = 0x7f0602f4;

  public static int md_blue_100 = 0x7f0602f5;

  public static int md_blue_200 = 0x7f0602f6;

  public static int md_blue_300 = 0x7f0602f7;

  public static int md_blue_400 = 0x7f0602f8;

  /**
   * This entry breaks the numbered pattern but still takes its place by string order between
   * md_blue_400 and md_blue_50: uppercase A sorts after 0 and 4 before 5, so it lands at
   * 0x7f0602f9.
   */
  public static int md_blue_4A90E2 = 0x7f0602f9;

  public static int md_blue_50 = 0x7f0602fa;

  public static int md_blue_500 = 0x7f0602fb;

  public static int md_blue_600 = 0x7f0602fc;

  public static int md_blue_700 = 0x7f0602fd;

  public static int md_blue_800 = 0x7f0602fe;

  public static int md_blue_900 = 0x7f0602ff;

  public static int md_blue_a100 = 0x7f060300;

  public static int md_blue_a200 = 0x7f060301;

  public static int md_blue_a400 = 0x7f060302;

  public static int md_blue_a700 = 0x7f060303;

  /**
   * md_blue_grey_ names sort after every md_blue_ shade, including md_blue_a700, because g follows
   * a, which keeps the two groups in separate ID runs.
   */
  public static int md_blue_grey_100 = 0x7f060304;

  public static int md_blue_grey_200 = 0x7f060305;

  public static int md_blue_grey_300 = 0x7f060306;

  public static int md_blue_grey_400 = 0x7f060307;

  public static int md_blue_grey_50 = 0x7f060308;

  public static int md_blue_grey_500 = 0x7f060309;

  public static int md_blue_grey_600 = 0x7f06030a;

  public static int md_blue_grey_700 = 0x7f06030b;

  public static int md_blue_grey_800 = 0x7f06030c;

  public static int md_blue_grey_900 = 0x7f06030d;

  public static int md_brown_100 = 0x7f06030e;

  public static int md_brown_200 = 0x7f06030f;

  public static int md_brown_300 = 0x7f060310;

  public static int md_brown_400 = 0x7f060311;

  public static int md_brown_50 = 0x7f060312;

  public static int md_brown_500 = 0x7f060313;

  public static int md_brown_600 = 0x7f060314;

  public static int md_brown_700 = 0x7f060315;

  public static int md_brown_800 = 0x7f060316;

  public static int md_brown_900 = 0x7f060317;

  public static int md_cyan_100 = 0x7f060318;

  public static int md_cyan_200 = 0x7f060319;

  public static int md_cyan_300 = 0x7f06031a;

  public static int md_cyan_400 = 0x7f06031b;

  public static int md_cyan_50 = 0x7f06031c;

  public static int md_cyan_500 = 0x7f06031d;

  public static int md_cyan_600 = 0x7f06031e;

  public static int md_cyan_700 = 0x7f06031f;

  public static int md_cyan_800 = 0x7f060320;

  public static int md_cyan_900 = 0x7f060321;

  public static int md_cyan_a100 = 0x7f060322;

  public static int md_cyan_a200 = 0x7f060323;

  public static int md_cyan_a400 = 0x7f060324;

  public static int md_cyan_a700 = 0x7f060325;

  public static int md_deep_orange_100 = 0x7f060326;

  public static int md_deep_orange_200 = 0x7f060327;

  public static int md_deep_orange_300 = 0x7f060328;

  public static int md_deep_orange_400 = 0x7f060329;

  public static int md_deep_orange_50 = 0x7f06032a;

  public static int md_deep_orange_500 = 0x7f06032b;

  public static int md_deep_orange_600 = 0x7f06032c;

  public static int md_deep_orange_700 = 0x7f06032d;

  public static int md_deep_orange_800 = 0x7f06032e;

  public static int md_deep_orange_900 = 0x7f06032f;

  public static int md_deep_orange_a100 = 0x7f060330;

  public static int md_deep_orange_a200 = 0x7f060331;

  public static int md_deep_orange_a400 = 0x7f060332;

  public static int md_deep_orange_a700 = 0x7f060333;

  public static int md_deep_purple_100 = 0x7f060334;

  public static int md_deep_purple_200 = 0x7f060335;

  public static int md_deep_purple_300 = 0x7f060336;

  public static int md_deep_purple_400 = 0x7f060337;

  public static int md_deep_purple_50 = 0x7f060338;

  public static int md_deep_purple_500 = 0x7f060339;

  public static int md_deep_purple_600 = 0x7f06033a;

  public static int md_deep_purple_700 = 0x7f06033b;

  public static int md_deep_purple_800 = 0x7f06033c;

  public static int md_deep_purple_900 = 0x7f06033d;

  public static int md_deep_purple_a100 = 0x7f06033e;

  public static int md_deep_purple_a200 = 0x7f06033f;

  public static int md_deep_purple_a400 = 0x7f060340;

  public static int md_deep_purple_a700 = 0x7f060341;

  public static int md_green_100 = 0x7f060342;

  public static int md_green_200 = 0x7f060343;

  public static int md_green_300 = 0x7f060344;

  public static int md_green_400 = 0x7f060345;

  public static int md_green_50 = 0x7f060346;

  public static int md_green_500 = 0x7f060347;

  public static int md_green_600 = 0x7f060348;

  public static int md_green_700 = 0x7f060349;

  public static int md_green_800 = 0x7f06034a;

  public static int md_green_900 = 0x7f06034b;

  public static int md_green_a100 = 0x7f06034c;

  public static int md_green_a200 = 0x7f06034d;

  public static int md_green_a400 = 0x7f06034e;

  public static int md_green_a700 = 0x7f06034f;

  public static int md_grey_100 = 0x7f060350;

  public static int md_grey_200 = 0x7f060351;

  public static int md_grey_300 = 0x7f060352;

  public static int md_grey_400 = 0x7f060353;

  public static int md_grey_50 = 0x7f060354;

  public static int md_grey_500 = 0x7f060355;

  public static int md_grey_600 = 0x7f060356;

  public static int md_grey_700 = 0x7f060357;

  /**
   * Like md_blue_4A90E2, this name mixes letters into the shade list; it sorts between md_grey_700
   * and md_grey_800 because D follows 0 and 7 precedes 8.
   */
  public static int md_grey_7D7D7D = 0x7f060358;

  public static int md_grey_800 = 0x7f060359;

  public static int md_grey_900 = 0x7f06035a;

  /**
   * Uppercase names follow md_grey_900 because A and D sort after 9, which places md_grey_AAAAA
   * and md_grey_D9D9D9 at 0x7f06035b and 0x7f06035c.
   */
  public static int md_grey_AAAAA = 0x7f06035b;

  public static int md_grey_D9D9D9 = 0x7f06035c;

  public static int md_indigo_100 = 0x7f06035d;

  public static int md_indigo_200 = 0x7f06035e;

  public static int md_indigo_300 = 0x7f06035f;

  public static int md_indigo_400 = 0x7f060360;

  public static int md_indigo_50 = 0x7f060361;

  public static int md_indigo_500 = 0x7f060362;

  public static int md_indigo_600 = 0x7f060363;

  public static int md_indigo_700 = 0x7f060364;

  public static int md_indigo_800 = 0x7f060365;

  public static int md_indigo_900 = 0x7f060366;

  public static int md_indigo_a100 = 0x7f060367;

  public static int md_indigo_a200 = 0x7f060368;

  public static int md_indigo_a400 = 0x7f060369;

  public static int md_indigo_a700 = 0x7f06036a;

  public static int md_light_blue_100 = 0x7f06036b;

  public static int md_light_blue_200 = 0x7f06036c;

  public static int md_light_blue_300 = 0x7f06036d;

  public static int md_light_blue_400 = 0x7f06036e;

  public static int md_light_blue_50 = 0x7f06036f;

  public static int md_light_blue_500 = 0x7f060370;

  public static int md_light_blue_600 = 0x7f060371;

  public static int md_light_blue_700 = 0x7f060372;

  public static int md_light_blue_800 = 0x7f060373;

  public static int md_light_blue_900 = 0x7f060374;

  public static int md_light_blue_a100 = 0x7f060375;

  public static int md_light_blue_a200 = 0x7f060376;

  public static int md_light_blue_a400 = 0x7f060377;

  public static int md_light_blue_a700 = 0x7f060378;

  public static int md_light_green_100 = 0x7f060379;

  public static int md_light_green_200 = 0x7f06037a;

  public static int md_light_green_300 = 0x7f06037b;

  public static int md_light_green_400 = 0x7f06037c;

  public static int md_light_green_50 = 0x7f06037d;

  public static int md_light_green_500 = 0x7f06037e;

  public static int md_light_green_600 = 0x7f06037f;

  public static int md_light_green_700 = 0x7f060380;

  public static int md_light_green_800 = 0x7f060381;

  public static int md_light_green_900 = 0x7f060382;

  public static int md_light_green_a100 = 0x7f060383;

  public static int md_light_green_a200 = 0x7f060384;

  public static int md_light_green_a400 = 0x7f060385;

  public static int md_light_green_a700 = 0x7f060386;

  public static int md_lime_100 = 0x7f060387;

  public static int md_lime_200 = 0x7f060388;

  public static int md_lime_300 = 0x7f060389;

  public static int md_lime_400 = 0x7f06038a;

  public static int md_lime_50 = 0x7f06038b;

  public static int md_lime_500 = 0x7f06038c;

  public static int md_lime_600 = 0x7f06038d;

  public static int md_lime_700 = 0x7f06038e;

  public static int md_lime_800 = 0x7f06038f;

  public static int md_lime_900 = 0x7f060390;

  public static int md_lime_a100 = 0x7f060391;

  public static int md_lime_a200 = 0x7f060392;

  public static int md_lime_a400 = 0x7f060393;

  public static int md_lime_a700 = 0x7f060394;

  public static int md_orange_100 = 0x7f060395;

  public static int md_orange_200 = 0x7f060396;

  public static int md_orange_300 = 0x7f060397;

  public static int md_orange_400 = 0x7f060398;

  public static int md_orange_50 = 0x7f060399;

  public static int md_orange_500 = 0x7f06039a;

  public static int md_orange_600 = 0x7f06039b;

  public static int md_orange_700 = 0x7f06039c;

  public static int md_orange_800 = 0x7f06039d;

  public static int md_orange_900 = 0x7f06039e;

  public static int md_orange_a100 = 0x7f06039f;

  public static int md_orange_a200 = 0x7f0603a0;

  public static int md_orange_a400 = 0x7f0603a1;

  public static int md_orange_a700 = 0x7f0603a2;

  public static int md_pink_100 = 0x7f0603a3;

  public static int md_pink_200 = 0x7f0603a4;

  public static int md_pink_300 = 0x7f0603a5;

  public static int md_pink_400 = 0x7f0603a6;

  public static int md_pink_50 = 0x7f0603a7;

  public static int md_pink_500 = 0x7f0603a8;

  public static int md_pink_600 = 0x7f0603a9;

  public static int md_pink_700 = 0x7f0603aa;

  public static int md_pink_800 = 0x7f0603ab;

  public static int md_pink_900 = 0x7f0603ac;

  public static int md_pink_a100 = 0x7f0603ad;

  public static int md_pink_a200 = 0x7f0603ae;

  public static int md_pink_a400 = 0x7f0603af;

  public static int md_pink_a700 = 0x7f0603b0;

  public static int md_purple_100 = 0x7f0603b1;

  public static int md_purple_200 = 0x7f0603b2;

  public static int md_purple_300 = 0x7f0603b3;

  public static int md_purple_400 = 0x7f0603b4;

  public static int md_purple_50 = 0x7f0603b5;

  public static int md_purple_500 = 0x7f0603b6;

  public static int md_purple_600 = 0x7f0603b7;

  public static int md_purple_700 = 0x7f0603b8;

  public static int md_purple_800 = 0x7f0603b9;

  public static int md_purple_900 = 0x7f0603ba;

  public static int md_purple_a100 = 0x7f0603bb;

  public static int md_purple_a200 = 0x7f0603bc;

  public static int md_purple_a400 = 0x7f0603bd;

  public static int md_purple_a700 = 0x7f0603be;

  public static int md_red_100 = 0x7f0603bf;

  public static int md_red_200 = 0x7f0603c0;

  public static int md_red_300 = 0x7f0603c1;

  public static int md_red_400 = 0x7f0603c2;

  public static int md_red_50 = 0x7f0603c3;

  public static int md_red_500 = 0x7f0603c4;

  public static int md_red_600 = 0x7f0603c5;

  public static int md_red_700 = 0x7f0603c6;

  public static int md_red_800 = 0x7f0603c7;

  public static int md_red_900 = 0x7f0603c8;

  public static int md_red_a100 = 0x7f0603c9;

  public static int md_red_a200 = 0x7f0603ca;

  public static int md_red_a400 = 0x7f0603cb;

  public static int md_red_a700 = 0x7f0603cc;

  public static int md_teal_100 = 0x7f0603cd;

  public static int md_teal_200 = 0x7f0603ce;

  public static int md_teal_300 = 0x7f0603cf;

  public static int md_teal_400 = 0x7f0603d0;

  public static int md_teal_50 = 0x7f0603d1;

  public static int md_teal_500 = 0x7f0603d2;

  public static int md_teal_600 = 0x7f0603d3;

  public static int md_teal_700 = 0x7f0603d4;

  public static int md_teal_800 = 0x7f0603d5;

  public static int md_teal_900 = 0x7f0603d6;

  public static int md_teal_a100 = 0x7f0603d7;

  public static int md_teal_a200 = 0x7f0603d8;

  public static int md_teal_a400 = 0x7f0603d9;

  public static int md_teal_a700 = 0x7f0603da;

  /**
   * md_white, md_white_33 and md_white_66 take three consecutive IDs between the teal and yellow
   * groups; the numeric suffixes are names, and any transparency lives in the resource, not here.
   */
  public static int md_white = 0x7f0603db;

  public static int md_white_33 = 0x7f0603dc;

  public static int md_white_66 = 0x7f0603dd;

  public static int md_yellow_100 = 0x7f0603de;

  public static int md_yellow_200 = 0x7f0603df;

  public static int md_yellow_300 = 0x7f0603e0;

  public static int md_yellow_400 = 0x7f0603e1;

  public static int md_yellow_50 = 0x7f0603e2;

  public static int md_yellow_500 = 0x7f0603e3;

  public static int md_yellow_600 = 0x7f0603e4;

  public static int md_yellow_700 = 0x7f0603e5;

  public static int md_yellow_800 = 0x7f0603e6;

  public static int md_yellow_900 = 0x7f0603e7;

  public static int md_yellow_a100 = 0x7f0603e8;

  public static int md_yellow_a200 = 0x7f0603e9;

  public static int md_yellow_a400 = 0x7f0603ea;

  public static int md_yellow_a700 = 0x7f0603eb;

  /**
   * After the palette the IDs jump from 0x7f0603eb to 0x7f06042f, so nearby names do not imply
   * nearby IDs.
   */
  public static int purple = 0x7f06042f;

  public static int red = 0x7f060430;

  public static int red_error = 0x7f060431;

  public static int scrollable_dialog_status_bar_color = 0x7f060434;

  public static int semi_black = 0x7f06043b;

  public static int semi_gray = 0x7f06043c;

  public static int semi_gray_new = 0x7f06043d;

  /**
   * white (0x7f060450) and md_white (0x7f0603db) are separate resources; editing one in the
   * resource files leaves the other unchanged.
   */
  public static int white = 0x7f060450;

  public static int white_50_alpha = 0x7f060451;

  public static int white_semi = 0x7f060452;

  public static int white_semi_dark = 0x7f060453;

  /**
   * The private constructor keeps the class from being instantiated; all use goes through the
   * static fields.
   */
  private R$color() {
  }
}
