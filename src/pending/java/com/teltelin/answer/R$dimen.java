/*
 * Holds IDs of dimension resources; each field is a lookup key, and the size comes from
 * Resources.getDimension or getDimensionPixelSize at runtime, scaled for the device's density. IDs
 * share the 0x7f07 prefix and rise in field-name string order. Fields are static but not final, so
 * they cannot be switch case labels.
 */
package com.teltelin.answer;

public final class R$dimen {
  public static int activity_horizontal_margin = 0x7f070051;

  public static int activity_vertical_margin = 0x7f070052;

  public static int banner_height = 0x7f070054;

  public static int btn_txt_size = 0x7f070055;

  public static int card_elevation = 0x7f070056;

  public static int coch_margin_top = 0x7f07005b;

  public static int custom_over_scroll_height = 0x7f070064;

  /**
   * The digits in a name carry no value: dp175 is the ID 0x7f070098, and the size it yields
   * depends on the resource definition and the screen's density.
   */
  public static int dp175 = 0x7f070098;

  public static int dp48 = 0x7f070099;

  public static int header_height = 0x7f07009d;

  public static int header_scrollable_max_scroll = 0x7f07009e;

  public static int header_title_height = 0x7f07009f;

  public static int home_offer_detail_iv_height = 0x7f0700a7;

  public static int home_offer_thumb_height = 0x7f0700a8;

  public static int home_offer_thumb_width = 0x7f0700a9;

  public static int major_txt_size = 0x7f070231;

  /**
   * String order puts margin_1, margin_10, margin_100 and margin_11 in that order (0x7f070232 to
   * 0x7f070235), so the margin_ IDs do not grow with the size the names suggest.
   */
  public static int margin_1 = 0x7f070232;

  public static int margin_10 = 0x7f070233;

  public static int margin_100 = 0x7f070234;

  public static int margin_11 = 0x7f070235;

  public static int margin_110 = 0x7f070236;

  public static int margin_12 = 0x7f070237;

  public static int margin_120 = 0x7f070238;

  public static int margin_125 = 0x7f070239;

  public static int margin_13 = 0x7f07023a;

  public static int margin_135 = 0x7f07023b;

  public static int margin_14 = 0x7f07023c;

  public static int margin_15 = 0x7f07023d;

  public static int margin_150 = 0x7f07023e;

  public static int margin_16 = 0x7f07023f;

  public static int margin_160 = 0x7f070240;

  public static int margin_17 = 0x7f070241;

  public static int margin_18 = 0x7f070242;

  public static int margin_180 = 0x7f070243;

  public static int margin_2 = 0x7f070244;

  public static int margin_20 = 0x7f070245;

  public static int margin_200 = 0x7f070246;

  public static int margin_21 = 0x7f070247;

  public static int margin_22 = 0x7f070248;

  public static int margin_23 = 0x7f070249;

  public static int margin_24 = 0x7f07024a;

  public static int margin_25 = 0x7f07024b;

  public static int margin_250 = 0x7f07024c;

  public static int margin_27 = 0x7f07024d;

  public static int margin_3 = 0x7f07024e;

  public static int margin_30 = 0x7f07024f;

  public static int margin_300 = 0x7f070250;

  public static int margin_315 = 0x7f070251;

  public static int margin_32 = 0x7f070252;

  public static int margin_33 = 0x7f070253;

  public static int margin_336 = 0x7f070254;

  public static int margin_35 = 0x7f070255;

  public static int margin_360 = 0x7f070256;

  public static int margin_380 = 0x7f070257;

  public static int margin_4 = 0x7f070258;

  public static int margin_40 = 0x7f070259;

  public static int margin_400 = 0x7f07025a;

  public static int margin_45 = 0x7f07025b;

  public static int margin_450 = 0x7f07025c;

  public static int margin_460 = 0x7f07025d;

  public static int margin_5 = 0x7f07025e;

  public static int margin_50 = 0x7f07025f;

  public static int margin_500 = 0x7f070260;

  public static int margin_55 = 0x7f070261;

  public static int margin_550 = 0x7f070262;

  public static int margin_6 = 0x7f070263;

  public static int margin_60 = 0x7f070264;

  public static int margin_620 = 0x7f070265;

  public static int margin_63 = 0x7f070266;

  public static int margin_70 = 0x7f070267;

  public static int margin_8 = 0x7f070268;

  public static int margin_80 = 0x7f070269;

  public static int margin_85 = 0x7f07026a;

  public static int margin_9 = 0x7f07026b;

  public static int margin_90 = 0x7f07026c;

  public static int margin_95 = 0x7f07026d;

  public static int margin_96 = 0x7f07026e;

  public static int margin_97 = 0x7f07026f;

  public static int margin_98 = 0x7f070270;

  public static int margin_99 = 0x7f070271;

  /**
   * margin_tab_70 and margin_xxx_45 sort after margin_99 because letters follow digits, and they
   * are resources distinct from margin_70 and margin_45.
   */
  public static int margin_tab_70 = 0x7f070272;

  public static int margin_xxx_45 = 0x7f070273;

  public static int minor_txt_size = 0x7f0702ac;

  public static int mission_size = 0x7f0702ad;

  public static int padding_extra_small = 0x7f070383;

  public static int padding_large = 0x7f070384;

  public static int padding_medium = 0x7f070385;

  public static int padding_small = 0x7f070386;

  public static int padding_top = 0x7f070387;

  public static int tabs_height = 0x7f070395;

  /**
   * The text_ sizes follow the same string order, so text_6 (0x7f0703a9) lands after text_40 and
   * text_8 after text_60.
   */
  public static int text_10 = 0x7f070396;

  public static int text_11 = 0x7f070397;

  public static int text_12 = 0x7f070398;

  public static int text_13 = 0x7f070399;

  public static int text_14 = 0x7f07039a;

  public static int text_15 = 0x7f07039b;

  public static int text_16 = 0x7f07039c;

  public static int text_17 = 0x7f07039d;

  public static int text_18 = 0x7f07039e;

  public static int text_19 = 0x7f07039f;

  public static int text_20 = 0x7f0703a0;

  public static int text_22 = 0x7f0703a1;

  public static int text_24 = 0x7f0703a2;

  public static int text_25 = 0x7f0703a3;

  public static int text_26 = 0x7f0703a4;

  public static int text_28 = 0x7f0703a5;

  public static int text_30 = 0x7f0703a6;

  public static int text_32 = 0x7f0703a7;

  public static int text_40 = 0x7f0703a8;

  public static int text_6 = 0x7f0703a9;

  public static int text_60 = 0x7f0703aa;

  public static int text_8 = 0x7f0703ab;

  public static int text_desc = 0x7f0703ac;

  public static int text_email = 0x7f0703ad;

  public static int text_onboard = 0x7f0703ae;

  public static int text_size = 0x7f0703af;

  public static int text_size_big = 0x7f0703b0;

  public static int text_size_extrabig = 0x7f0703b1;

  public static int text_size_medium = 0x7f0703b2;

  public static int text_size_normal = 0x7f0703b3;

  public static int text_tab = 0x7f0703b4;

  public static int text_tab1 = 0x7f0703b5;

  public static int text_tab2 = 0x7f0703b6;

  public static int tour_text_40 = 0x7f0703bf;

  public static int txt_size_small = 0x7f0703c0;

  /**
   * Private so the class is never instantiated; only its static fields are used.
   */
  private R$dimen() {
  }
}
