/*
 * Iterates the live referents in a list of WeakReferences, skipping cleared ones and removing them
 * from the backing list as it goes. It walks a copy, so those removals don't disturb the cursor,
 * and it always looks one element ahead, so hasNext only checks for null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class WeakIterator implements Iterator {
    public ListIterator cursor;
    public Object current;
    public List list;

    public WeakIterator(List list) {
        this.list   = list;
        // Walking a copy lets list.remove run during iteration without a
        // ConcurrentModificationException.
        this.cursor = new ArrayList(list).listIterator();
        advance();
    }

    public void advance() {
        while (cursor.hasNext()) {
            WeakReference ref = (WeakReference) cursor.next();

            if ((current = ref.get()) != null)
                return;

            cursor.remove();
            list.remove(ref);
        }

        // A null current ends iteration, so hasNext then returns false.
        current = null;
    }

    public boolean hasNext() {
        return current != null;
    }

    public Object next() {
        Object returned = current;

        advance();

        return returned;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
