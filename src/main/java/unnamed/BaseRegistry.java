/*
 * Stores the context, name and element class that a registry subclass is built with, as final
 * fields set once in the constructor.
 */
package unnamed;

import android.content.Context;

/**
 * A registry of the proximity SDK: the objects of one type that it keeps under a name.
 */
public abstract class BaseRegistry {
    public final Context context;
    public final String name;
    public final Class type;

    public BaseRegistry(Context context, String name, Class type) {
        this.context = context;
        this.name = name;
        this.type = type;
    }
}
