/*
 * Wraps a SharedPreferences.Editor so that keys and values are both stored encrypted under one
 * CryptoState. Each typed put turns its value into text and appends the DataType postfix. It then
 * calls putEncryptedKeyValue, which encrypts key and value separately and writes them as a string
 * pair to the wrapped editor. clear, commit and apply pass straight through. Crypto failures are
 * logged and swallowed, and every put still returns this for chaining.
 */
package com.microblink.security.internal;

import android.content.SharedPreferences;

import com.microblink.logcat.LogcatManager;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Set;

final class EncryptedEditor implements SharedPreferences.Editor {
    private final SharedPreferences.Editor editor;
    private final CryptoState state;

    public EncryptedEditor(SharedPreferences.Editor editor, CryptoState cryptoState) {
        this.editor = editor;
        this.state = Objects.requireNonNull(cryptoState);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> set) {
        // Rejected outright because values go through a single-string encoding, and DataType has
        // no postfix for sets.
        throw new RuntimeException("putStringSet is not supported for encryption");
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        // A null or empty string skips the postfix and reaches the wrapped editor as null under
        // the encrypted key; Android's putString treats null like remove.
        putEncryptedKeyValue(key, !StringUtils.isNullOrEmpty(value) ? DataType.STRING.appendTypePostfix(value) : null);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        putEncryptedKeyValue(key, DataType.LONG.appendTypePostfix(Long.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        putEncryptedKeyValue(key, DataType.INT.appendTypePostfix(Integer.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        try {
            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            // The receiver call runs first, so the plain key is removed even if encrypting the key
            // then throws.
            this.editor.remove(key).remove(CryptoStateManager.crypto().encrypt(this.state, bytes));
            return this;
        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
            return this;
        }
    }

    @Override
    public boolean commit() {
        return this.editor.commit();
    }

    @Override
    public SharedPreferences.Editor clear() {
        this.editor.clear();
        return this;
    }

    @Override
    public void apply() {
        this.editor.apply();
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        putEncryptedKeyValue(key, DataType.FLOAT.appendTypePostfix(Float.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        putEncryptedKeyValue(key, DataType.BOOLEAN.appendTypePostfix(Boolean.toString(value)));
        return this;
    }

    private void putEncryptedKeyValue(String key, String value) {
        try {
            // The postfixed text, such as "true_BOOL", is what gets encrypted, so a reader can
            // recover the type after decrypting.
            String encrypted = !StringUtils.isNullOrEmpty(value) ? CryptoStateManager.crypto().encrypt(this.state, value.getBytes(StandardCharsets.UTF_8)) : null;
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // Keys are encrypted as well, so the stored map holds no plain key names; if either
            // encryption throws, nothing is written.
            String encryptedKey = CryptoStateManager.crypto().encrypt(this.state, keyBytes);
            this.editor.putString(encryptedKey, encrypted);
        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
    }
}
