/*
 * Holds animation resource IDs, which AnimationUtils.loadAnimation or overridePendingTransition
 * resolve at runtime; fields are static but not final.
 */
package com.teltelin.answer;

public final class R$anim {
  public static int bottom_top = 0x7f01000c;

  public static int bottom_top2 = 0x7f01000d;

  public static int enter_from_right = 0x7f01001e;

  public static int exit_to_left = 0x7f01001f;

  private R$anim() {
  }
}
