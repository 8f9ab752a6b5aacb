/*
 * Adds nothing to SimpleBase; every member is inherited unchanged.
 */
package unnamed;

public class SimpleSubclass extends SimpleBase {
}
