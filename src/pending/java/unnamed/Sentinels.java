/*
 * Three shared marker objects with the labels NULL, UNINITIALIZED and DONE.
 */
package unnamed;

public abstract class Sentinels {
  public static final Sentinel NULL_MARKER = new Sentinel("NULL");
  public static final Sentinel UNINITIALIZED_MARKER = new Sentinel("UNINITIALIZED");
  public static final Sentinel DONE_MARKER = new Sentinel("DONE");
}
