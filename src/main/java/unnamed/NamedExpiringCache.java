/*
 * Builds an ExpiringCache whose values live in a store called name and whose timestamps live in
 * name + "_keyTimes".
 */
package unnamed;

public final class NamedExpiringCache extends ExpiringCache {
    public NamedExpiringCache(Class cls, long ttlSeconds, String name) {
        super(cls, ttlSeconds, new StringKeyStore(name), new StringKeyStore(name + "_keyTimes"));
    }
}
