/*
 * Serializes each value to a JSON string and stores it under its key in a private
 * SharedPreferences file named by the constructor argument; get parses the string back into the
 * requested class. The preferences are looked up through AppContextHolder.context on every call
 * rather than cached.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A KeyValueStore on the app's SharedPreferences file of its name: each value is kept as JSON and
 * read back as the class that the caller asks for.
 */
public final class StringKeyStore implements KeyValueStore {
    public static final Gson GSON = new Gson();
    public final String name;

    public StringKeyStore(String name) {
        this.name = name;
    }

    public SharedPreferences preferences() {
        return AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public Object get(String key, Class clazz) {
        String json = preferences().getString(key, null);
        // A missing key yields null without calling Gson.
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    @Override
    public void put(String key, Object value) {
        preferences().edit().putString(key, GSON.toJson(value)).apply();
    }

    @Override
    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
