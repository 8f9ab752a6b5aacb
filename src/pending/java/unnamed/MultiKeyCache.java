/*
 * Thread-safe cache of lists keyed by three classes. Lookups borrow one spare key object, taken
 * atomically, so two threads never share it. Writes always build a new key, because a stored key
 * must not change later.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MultiKeyCache {
  public final ListCache cache = new ListCache();
  public final AtomicReference spareKey = new AtomicReference();

  public List getCachedList(Class cls, Class cls2, Class cls3) {
    // If another thread is holding the spare key, getAndSet returns null and a fresh key is built
    // instead.
    CacheKey cacheKey = (CacheKey) this.spareKey.getAndSet(null);
    if (cacheKey == null) {
      cacheKey = new CacheKey(cls, cls2, cls3);
    } else {
      cacheKey.set(cls, cls2, cls3);
    }
    List list;
    synchronized (this.cache) {
      list = (List) this.cache.get(cacheKey);
    }
    // The key is handed back for reuse after the lookup; the get call does not store it.
    this.spareKey.set(cacheKey);
    return list;
  }

  public void putCachedList(Class cls, Class cls2, Class cls3, List list) {
    synchronized (this.cache) {
      this.cache.put(new CacheKey(cls, cls2, cls3), list);
    }
  }
}
