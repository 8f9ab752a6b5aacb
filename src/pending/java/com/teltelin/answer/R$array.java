/*
 * Holds IDs of array resources, read back at runtime through the platform's Resources methods.
 */
package com.teltelin.answer;

public final class R$array {
  public static int system = 0x7f030000;

  public static int system_tab = 0x7f030001;

  private R$array() {
  }
}
