/*
 * Keeps the current AccessToken in memory for the process and mirrors changes to an
 * AccessTokenCache. getInstance lazily builds one shared manager, backed by storage obtained under
 * the token key. loadAccessToken pulls a saved token into memory. setAccessToken with
 * shouldPersist true writes the new token, or clears the stored one when the token is null.
 */
package com.microblink.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.internal.Storage;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class AccessTokenManager {

    public static final Object lock = new Object();

    public static volatile AccessTokenManager instance;

    public final AccessTokenCache cache;

    public AccessToken accessToken;

    @NonNull
    public static AccessTokenManager getInstance(@NonNull final Context context) {
        // Double-checked locking: the volatile instance is read once without the lock, then
        // checked again under the lock, so concurrent first calls create only one manager.
        AccessTokenManager localInstance = instance;
        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AccessTokenManager(
                            new AccessTokenCache(
                                    Storage.get(context, AccessTokenCache.ACCESS_TOKEN_KEY)));
                }
            }
        }
        return localInstance;
    }

    public AccessTokenManager(@NonNull AccessTokenCache cache) {
        this.cache = Objects.requireNonNull(cache);
    }

    public AccessToken currentAccessToken() {
        return accessToken;
    }

    public void currentAccessToken(@NonNull AccessToken token) {
        setAccessToken(token, true);
    }

    public boolean hasAccessToken() {
        return accessToken != null;
    }

    public boolean loadAccessToken() {
        // A found token goes through currentAccessToken, which also saves it back to the cache.
        AccessToken cached = cache.load();
        if (cached != null) {
            currentAccessToken(cached);
            return true;
        }
        return false;
    }

    public final void setAccessToken(AccessToken token, boolean shouldPersist) {
        final AccessToken oldAccessToken = this.accessToken;

        if (oldAccessToken != null) {
            LogcatManager.event().debug(() -> "old access token " + oldAccessToken);
        }

        this.accessToken = token;

        if (shouldPersist) {
            if (token != null) {
                this.cache.save(token);
            } else {
                this.cache.clear();
            }
        }
    }
}
