/*
 * Holds the ID of one menu resource, which a MenuInflater expands into menu items.
 */
package com.teltelin.answer;

public final class R$menu {
  public static int home_menu = 0x7f0f0000;

  private R$menu() {
  }
}
