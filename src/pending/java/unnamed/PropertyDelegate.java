/*
 * Combines Property with a two-argument Kotlin function type, and its Getter does the same.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface PropertyDelegate extends Property, Function2 {
    Object getDelegate(Object receiver1, Object receiver2);

    Getter getGetter();

    interface Getter extends Property.Getter, Function2 {
    }
}
