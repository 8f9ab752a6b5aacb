/*
 * A SharedPreferences view over plain platform preferences in which both keys and values are
 * stored encrypted under one CryptoState. A read encrypts the key to find the entry, decrypts the
 * stored text and parses it into a TypedValue. A typed getter then returns the value only if its
 * type matches. Writes go through EncryptedEditor with the same state, and listeners are
 * registered on the underlying preferences.
 */
package com.microblink.security.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.microblink.logcat.LogcatManager;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Preferences whose keys and typed values are stored encrypted under one CryptoState: writes go
 * through EncryptedEditor, reads decrypt the value and take its type from its suffix.
 */
final class EncryptedSharedPreferences implements SharedPreferences {
    /**
     * The platform store. It holds only encrypted keys and encrypted values.
     */
    private final SharedPreferences preferences;
    /**
     * Shared by every read and by the editor, so data written under one state is readable only
     * with that state.
     */
    private final CryptoState state;

    private EncryptedSharedPreferences(SharedPreferences preferences, CryptoState state) {
        this.preferences = preferences;
        this.state = state;
    }

    static SharedPreferences create(Context context, String name, CryptoState state) {
        // MODE_PRIVATE limits the file to the calling app.
        return new EncryptedSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), state);
    }

    @Nullable
    private String encrypt(String text) {
        // Lookups by key work only when encrypting the same key under this state gives the same
        // stored text each time.
        return CryptoStateManager.crypto().encrypt(state, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stored value of a key with its type, or null when it is missing or cannot be read.
     */
    @Nullable
    private TypedValue read(String key) {
        try {
            String stored = preferences.getString(encrypt(key), null);
            String plain = stored == null ? null : CryptoStateManager.crypto().decrypt(state, stored.getBytes(StandardCharsets.UTF_8));
            return plain == null ? null : DataType.parseType(plain);
        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
            return null;
        }
    }

    @Nullable
    private String value(String key, DataType type) {
        TypedValue typed = read(key);
        // A type mismatch is treated as missing. For example, a value stored as INT read through
        // getString returns defValue.
        return typed != null && typed.type == type ? typed.value : null;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Stored keys that cannot be decrypted give null and are skipped.
            String key = CryptoStateManager.crypto().decrypt(state, entry.getKey().getBytes(StandardCharsets.UTF_8));
            // Each decrypted key is looked up again through read, which encrypts it back to find
            // its value.
            TypedValue typed = key == null ? null : read(key);
            if (typed != null) {
                // Values come back as their decoded strings, not as Integer, Boolean or other
                // boxed types.
                all.put(key, typed.value);
            }
        }
        return all;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String value = value(key, DataType.STRING);
        return value != null ? value : defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        String value = value(key, DataType.INT);
        // Parses only text that was stored with the INT type. Missing or mismatched entries return
        // defValue without parsing.
        return value != null ? Integer.parseInt(value) : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        String value = value(key, DataType.LONG);
        return value != null ? Long.parseLong(value) : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        String value = value(key, DataType.FLOAT);
        return value != null ? Float.parseFloat(value) : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = value(key, DataType.BOOLEAN);
        // parseBoolean returns true only for "true", ignoring case; any other stored text becomes
        // false.
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    @Override
    public boolean contains(String key) {
        // True only when the entry exists and can be decrypted and parsed.
        return read(key) != null;
    }

    @Override
    public Editor edit() {
        // Each call wraps a fresh underlying editor, so changes apply only when that editor
        // commits or applies.
        return new EncryptedEditor(preferences.edit(), state);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Registered on the underlying store, so the listener receives the stored, encrypted form
        // of a changed key.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
