/*
 * Wraps the token string and moves it to and from a JSON object under the single key "token", so
 * create reads back what toJSONObject writes.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API token that the licence service hands a licensed device, kept between starts as JSON.
 */
@Keep
public final class AccessToken {
    private static final String TOKEN = "token";

    private final String token;

    public AccessToken(@NonNull String token) {
        this.token = token;
    }

    /**
     * Throws when the JSON holds no token.
     */
    @NonNull
    public static AccessToken create(@NonNull JSONObject json) throws JSONException {
        // getString throws JSONException when the key is absent, so a stored object without a
        // token fails here rather than yielding null.
        return new AccessToken(json.getString(TOKEN));
    }

    @NonNull
    public String token() {
        return token;
    }

    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put(TOKEN, token);
    }

    @NonNull
    @Override
    public String toString() {
        return "AccessToken{token='" + token + "'}";
    }
}
