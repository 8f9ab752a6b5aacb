package com.teltelin.answer;

/**
 * Holds IDs of custom view attributes; R$styleable's SampleHeaderView array lists these same three
 * values in the same order.
 */
public final class R$attr {
  public static int shv_collapsedColor = 0x7f040444;

  public static int shv_expandedColor = 0x7f040445;

  public static int shv_title = 0x7f040446;

  private R$attr() {
  }
}
