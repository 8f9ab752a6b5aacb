/*
 * Holds the ID of a mipmap resource, distinct from the drawable of the same name.
 */
package com.teltelin.answer;

public final class R$mipmap {
  public static int ic_launcher_app = 0x7f100000;

  private R$mipmap() {
  }
}
