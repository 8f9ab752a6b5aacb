/*
 * Declares an empty public, non-final class with no declared members.
 */
package unnamed;

public class SimpleBase {
}
