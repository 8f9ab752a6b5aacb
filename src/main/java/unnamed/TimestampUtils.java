/*
 * Formats and parses second-precision timestamps in UTC with two shared SimpleDateFormat
 * instances. Every use of them is guarded by one lock, because SimpleDateFormat keeps mutable
 * state. Parsing tries the ISO pattern with 'T' first and then the pattern with a space. Any
 * failure, including a null input, surfaces as a ParseException.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimestampUtils {

  /**
   * Object for locking.
   */
  public static final Object lock = new Object();

  public static final SimpleDateFormat isoFormat =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

  public static final SimpleDateFormat fallbackFormat =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  static {
    // Both patterns carry no zone, so the input is read as UTC and the output is written in UTC.
    isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    fallbackFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  /**
   * Format a timestamp for printing.
   */
  public static String formatTimestamp(long timestamp) {
    synchronized (lock) {
      return isoFormat.format(new Date(timestamp));
    }
  }

  /**
   * Parse a timestamp.
   */
  public static long parseTimestamp(String key) {
    try {
      if (null == key) {
        throw new ParseException("Unable to parse null timestamp", -1);
      } else {

        try {

          synchronized (lock) {

            try {
              // An input with a space instead of 'T' fails the first pattern and is then parsed by
              // the fallback pattern.
              return isoFormat.parse(key).getTime();
            } catch (ParseException ex) {
              return fallbackFormat.parse(key).getTime();
            }
          }
        } catch (Exception e) {
          // A failure from the fallback, or any other exception, becomes a ParseException whose
          // message contains the input.
          throw new ParseException(
              "Unexpected issue when attempting to parse " + key + " - " + e.getMessage(), -1);
        }
      }
    } catch (Throwable t) {
      // Rethrows the checked ParseException through a method that declares no throws clause; the
      // RuntimeException return type only allows the call to be written after throw.
      throw sneakyThrow(t);
    }
  }

  public static long parseTimestampOrDefault(String key, long defaultTime) {
    long val;

    try {
      val = parseTimestamp(key);
    } catch (Exception e) {
      // Only a ParseException falls back to defaultTime, and any other exception propagates.
      if (!(e instanceof ParseException)) {
        throw e;
      }
      val = defaultTime;
    }

    return val;
  }

  /**
   * Rethrows the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
