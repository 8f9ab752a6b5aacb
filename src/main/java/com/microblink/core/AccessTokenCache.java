/*
 * Stores one AccessToken as a JSON string under a single SharedPreferences key. load returns null
 * when the key is absent, its value is empty, or parsing fails. save and clear write with apply.
 * Failures in load, save and clear are logged rather than thrown, so callers only see a null
 * result or a silent no-op.
 */
package com.microblink.core;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

import java.util.Objects;

import org.json.JSONObject;

@Keep
final class AccessTokenCache {

    static final String ACCESS_TOKEN_KEY = "com.microblink.access.token.LICENSE_ACCESS_TOKEN";

    @NonNull
    private final SharedPreferences preferences;

    public AccessTokenCache(@NonNull SharedPreferences preferences) {
        this.preferences = Objects.requireNonNull(preferences);
    }

    private boolean hasSharedAccessToken() {
        return preferences.contains(ACCESS_TOKEN_KEY);
    }

    private AccessToken sharedAccessToken() {
        String json = preferences.getString(ACCESS_TOKEN_KEY, null);
        if (json == null || json.isEmpty()) {
            return null;
        }

        // A malformed stored string lands in the catch below, so a corrupt entry reads as no token
        // instead of crashing the caller.
        try {
            return AccessToken.create(new JSONObject(json));
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
            return null;
        }
    }

    public void clear() {
        try {
            preferences.edit().remove(ACCESS_TOKEN_KEY).apply();
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
    }

    public AccessToken load() {
        if (hasSharedAccessToken()) {
            return sharedAccessToken();
        }
        return null;
    }

    public void save(AccessToken accessToken) {
        try {
            // A null token throws here inside the try, so it is logged and nothing is written.
            JSONObject json = Objects.requireNonNull(accessToken).toJSONObject();
            preferences.edit().putString(ACCESS_TOKEN_KEY, json.toString()).apply();
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
    }
}
