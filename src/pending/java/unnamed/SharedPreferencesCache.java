/*
 * Stores CacheEntry objects as serialized strings in one private SharedPreferences file, one
 * preference per key. put writes the key into the entry before serializing it. get treats an entry
 * that fails to deserialize or has no key as missing, and deletes it. values reads every key
 * through get and so purges bad entries as it goes, while size counts stored preferences as they
 * are.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrelix.internal.cache.CacheEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class SharedPreferencesCache implements EntryCache {

    public static final AppLogger LOG = new AppLogger(SharedPreferencesCache.class.getName());

    public final Context context;
    public final String prefsName;
    public CacheEntrySerializer serializer;


    public SharedPreferencesCache(Context context, String prefsName, Class clazz) {
        this.context = context;
        this.prefsName = prefsName;
        this.serializer = new CacheEntrySerializer(clazz);
    }

    @Override
    public void put(String key, CacheEntry entry) {

        // Writing the key into the entry is what lets get tell a valid entry from a keyless one.
        entry.setKey(key);
        String cacheValue;
        try {
            cacheValue = serializer.mapper.serialize(entry);
        } catch (Exception e) {
            CacheEntrySerializer.LOG.logger.error("Problem serializing cache entry", new Object[]{e});
            // Passing null to putString has the same effect as remove, so a failed serialization
            // deletes any older value under this key.
            cacheValue = null;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, cacheValue);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

    }

    @Override
    public CacheEntry get(String cacheKey) {

        SharedPreferences preferences = getPreferences();
        if (preferences.contains(cacheKey)) {
            // getString throws ClassCastException if the stored value is not a String, and nothing
            // here catches it.
            String cacheValue = preferences.getString(cacheKey, null);
            if (cacheValue != null) {
                CacheEntry cacheEntry;
                try {
                    cacheEntry = (CacheEntry) serializer.mapper.deserialize(CacheEntry.class, cacheValue);
                } catch (Exception e) {
                    CacheEntrySerializer.LOG.logger.error("Problem deserializing cache entry", new Object[]{e});
                    cacheEntry = null;
                }
                // A deserialized entry without a key is treated the same as an unreadable one.
                if (cacheEntry != null && cacheEntry.getKey() != null) {
                    return cacheEntry;
                }
            }

            // unreadable or keyless entries are dropped
            preferences.edit().remove(cacheKey).apply();
        }

        return null;
    }

    @Override
    public void remove(String cacheKey) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(cacheKey);
        editor.apply();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.apply();
    }

    @Override
    public Collection values() {

        Map<String, ?> all = getPreferences().getAll();
        ArrayList<CacheEntry> entries = new ArrayList<>();
        for (String key : all.keySet()) {
            // Going through get means values skips bad entries and deletes them, with one read per
            // key.
            CacheEntry cacheEntry = get(key);
            if (cacheEntry != null) {
                entries.add(cacheEntry);
            }
        }
        return entries;

    }

    @Override
    public int size() {
        Map<String, ?> all = getPreferences().getAll();
        if (all != null && all.values() != null) {
            // Counts stored preferences directly, including ones get would reject, so this can be
            // larger than values().size().
            return all.values().size();
        } else {
            return 0;
        }
    }

    public SharedPreferences getPreferences() {
        // The preferences are fetched again on each call; MODE_PRIVATE keeps the file readable
        // only by this app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

}
