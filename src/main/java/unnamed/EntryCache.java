/*
 * String-keyed store of CacheEntry objects with lookup, insertion, removal, clearing, counting and
 * access to all values.
 */
package unnamed;

import com.ralrelix.internal.cache.CacheEntry;

import java.util.Collection;

public interface EntryCache {
    void clear();

    CacheEntry get(String str);

    void put(String str, CacheEntry cacheEntry);

    void remove(String str);

    int size();

    Collection values();
}
