/*
 * Holds IDs of integer resources, read with Resources.getInteger; the number in names such as
 * text_margin_110 is part of the name, not the stored value.
 */
package com.teltelin.answer;

public final class R$integer {
  public static int font_size = 0x7f0b0011;

  public static int ga_sessionTimeout = 0x7f0b0012;

  public static int text_margin_110 = 0x7f0b0052;

  public static int text_margin_120 = 0x7f0b0053;

  public static int text_margin_140 = 0x7f0b0054;

  public static int text_margin_150 = 0x7f0b0055;

  public static int text_margin_160 = 0x7f0b0056;

  private R$integer() {
  }
}
