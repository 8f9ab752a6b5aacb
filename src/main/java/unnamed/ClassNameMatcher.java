/*
 * Matches a member by its declaring class and name. A query matches only when the class is the
 * stored one and the name is among those given; duplicate names collapse into one set entry.
 */
package unnamed;

import java.util.HashSet;

public class ClassNameMatcher extends MemberMatcher
{
    public Class targetClass;
    public HashSet names;
    
    public ClassNameMatcher(final Class targetClass, final String... array) {
        super();
        this.targetClass = targetClass;
        this.names = new HashSet();
        for (int length = array.length, i = 0; i < length; ++i) {
            this.names.add(array[i]);
        }
    }
    
    @Override
    public final boolean matches(final Class clazz, final String s) {
        // Uses exact class equality, so a subclass of the target class never matches.
        return clazz.equals(this.targetClass) && this.names.contains(s);
    }
}
