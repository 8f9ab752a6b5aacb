/*
 * Key-value store whose entries age out. put writes the value to one store and the current
 * wall-clock time to a second store under the same key. get serves the value only while that
 * timestamp is younger than ttlSeconds; otherwise it deletes both entries and returns null.
 */
package unnamed;

public abstract class ExpiringCache implements KeyValueStore {
    public long ttlSeconds;
    public Class valueClass;
    public KeyValueStore valueStore;
    public KeyValueStore timestampStore;

    public ExpiringCache(Class valueClass, long ttlSeconds, KeyValueStore valueStore, KeyValueStore timestampStore) {
        this.ttlSeconds = ttlSeconds;
        this.valueStore = valueStore;
        this.timestampStore = timestampStore;
        this.valueClass = valueClass;
    }

    @Override
    public final void remove(String key) {
        this.valueStore.remove(key);
        this.timestampStore.remove(key);
    }

    @Override
    public final void put(String key, Object value) {
        this.valueStore.put(key, value);
        this.timestampStore.put(key, Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public final Object get(String key, Class cls) {
        Long l = (Long) this.timestampStore.get(key, Long.class);
        if (l != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // A ttl below one second means entries never expire
            if (this.ttlSeconds < 1 || currentTimeMillis <= l.longValue() || (currentTimeMillis - l.longValue()) / 1000 < this.ttlSeconds) {
                return this.valueStore.get(key, this.valueClass);
            }
        }
        // Reached for a missing stamp or an expired one, and both stores are cleared so no value
        // is left without a stamp.
        this.timestampStore.remove(key);
        this.valueStore.remove(key);
        return null;
    }
}
