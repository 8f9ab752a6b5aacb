/*
 * Subclasses decide whether a member, given by its declaring class and name, matches.
 */
package unnamed;

/** Matches a member by its declaring class and name. */
public abstract class MemberMatcher {
    public abstract boolean matches(Class clazz, String name);
}
