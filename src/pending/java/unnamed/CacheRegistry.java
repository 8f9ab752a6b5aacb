/*
 * Registry that hands out one CacheEntryImpl per key from a concurrent map, creating entries on
 * first request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CacheRegistry implements CacheEntryFactory {
    public final ConcurrentMap entries = new ConcurrentHashMap();

    @Override
    public CacheEntry2 getOrCreate(String key) {
        CacheEntryImpl entry = (CacheEntryImpl) this.entries.get(key);
        if (entry == null) {
            entry = new CacheEntryImpl(key);
            // If another thread inserted first, putIfAbsent returns that thread's entry and the
            // one built here is dropped, so every caller gets the same instance for a key.
            CacheEntryImpl prevValue = (CacheEntryImpl) this.entries.putIfAbsent(key, entry);
            if (prevValue != null) {
                entry = prevValue;
            }
        }
        return entry;
    }

    public void clear() {
        this.entries.clear();
    }

    public List getValues() {
        // Copies the values into a new list, so later map changes do not alter the returned list.
        return new ArrayList(this.entries.values());
    }
}
