/*
 * Holds IDs of XML resources, which code can open with Resources.getXml or which other resources
 * refer to by name.
 */
package com.teltelin.answer;

public final class R$xml {
  public static int network_security_config = 0x7f170001;

  public static int provider_paths = 0x7f170002;

  private R$xml() {
  }
}
