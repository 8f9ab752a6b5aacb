/*
 * Pairs an attribute-ID array with index constants for reading a view's custom attributes from the
 * TypedArray that obtainStyledAttributes returns.
 */
package com.teltelin.answer;

public final class R$styleable {
  public static int SampleHeaderView_shv_collapsedColor = 0;

  public static int SampleHeaderView_shv_expandedColor = 1;

  public static int SampleHeaderView_shv_title = 2;

  /**
   * Its entries equal R$attr's shv_ IDs in the index order above, so
   * SampleHeaderView[SampleHeaderView_shv_title] is 0x7f040446, R$attr.shv_title; reordering it
   * without the index fields would make reads return the wrong attribute.
   */
  public static int[] SampleHeaderView = new int[] { 0x7f040444, 0x7f040445, 0x7f040446 };

  private R$styleable() {
  }
}
