/*
 * Holds IDs of font resources, loaded at runtime with ResourcesCompat.getFont or set on text views
 * by ID. Entries with and without the font_ prefix are separate resources with separate IDs, for
 * example font_roboto_bold 0x7f090004 and roboto_bold 0x7f090010, so which one a view gets depends
 * on the field the caller names.
 */
package com.teltelin.answer;

public final class R$font {
  public static int font_opensans_bold = 0x7f090000;

  public static int font_opensans_light = 0x7f090001;

  public static int font_opensans_regular = 0x7f090002;

  public static int font_opensans_semibold = 0x7f090003;

  public static int font_roboto_bold = 0x7f090004;

  public static int font_roboto_light = 0x7f090005;

  public static int font_roboto_medium = 0x7f090006;

  public static int font_roboto_regular = 0x7f090007;

  public static int font_sf_ui_medium = 0x7f090008;

  public static int font_sf_ui_semibold = 0x7f090009;

  public static int font_sfnsdisplay_regular = 0x7f09000a;

  public static int helvetica_normal = 0x7f09000b;

  public static int opensans_bold = 0x7f09000c;

  public static int opensans_light = 0x7f09000d;

  public static int opensans_regular = 0x7f09000e;

  public static int opensans_semibold = 0x7f09000f;

  public static int roboto_bold = 0x7f090010;

  public static int roboto_light = 0x7f090011;

  public static int roboto_medium = 0x7f090012;

  public static int roboto_regular = 0x7f090013;

  public static int sf_ui_display_medium = 0x7f090014;

  public static int sf_ui_display_semibold = 0x7f090015;

  public static int sfnsdisplay_regular = 0x7f090016;

  private R$font() {
  }
}
