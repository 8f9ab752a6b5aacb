/*
 * Holds IDs of style and theme resources, applied through android:theme, setTheme or a style
 * attribute; setTheme affects only views inflated after it is called.
 */
package com.teltelin.answer;

public final class R$style {
  public static int AnimationsSmileWindow = 0x7f14000b;

  public static int AppTheme = 0x7f14000c;

  public static int AppTheme_Transparent = 0x7f14000d;

  public static int HeaderStyle = 0x7f14012b;

  public static int MyCustomTextAppearance = 0x7f140140;

  public static int NoStatusBarStyle = 0x7f140141;

  public static int tvBonusStyle = 0x7f140526;

  private R$style() {
  }
}
