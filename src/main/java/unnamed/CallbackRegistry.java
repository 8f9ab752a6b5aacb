/*
 * Weak references let callbacks be collected without being unregistered. register and iterator
 * lock the registry, so an add never overlaps the creation of an iterator. Subclasses override the
 * empty start and stop hooks.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callbacks held by weak references. The first registration starts the registry's work; iterating
 * walks the callbacks still alive and drops the ones that are gone.
 */
public class CallbackRegistry implements Iterable {
    public final List listeners = new ArrayList();

    public void start() {
    }

    public void stop() {
    }

    public final synchronized void register(Object callback) {
        listeners.add(new WeakReference(callback));
        // start runs whenever an add leaves exactly one entry in the list.
        if (listeners.size() == 1) {
            start();
        }
    }

    @Override
    public final synchronized Iterator iterator() {
        return new WeakIterator(listeners);
    }
}
