package com.teltelin.answer;

/**
 * Holds IDs of boolean resources; each value is read at runtime with Resources.getBoolean, never
 * from the field itself.
 */
public final class R$bool {
  public static int ga_autoActivityTracking = 0x7f050008;

  public static int ga_reportUncaughtExceptions = 0x7f050009;

  public static int portrait_only = 0x7f05000b;

  private R$bool() {
  }
}
