/*
 * Declares a keyed store whose get takes the expected class of the stored value.
 */
package unnamed;

public interface KeyValueStore {
    Object get(String key, Class clazz);

    void put(String key, Object value);

    void remove(String key);
}
