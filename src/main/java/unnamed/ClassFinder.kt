/*
 * Declares a lookup from a class name to a class; the result is nullable, so a name may resolve to
 * nothing.
 */
package unnamed

/** Looks a class up by its name. */
abstract class ClassFinder {
    abstract fun resolveClass(className: String): Class<*>?
}
