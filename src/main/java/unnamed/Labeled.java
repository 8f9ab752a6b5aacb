/*
 * Interface for objects that can supply a String label.
 */
package unnamed;

public interface Labeled {
  public abstract String getLabel();
}
