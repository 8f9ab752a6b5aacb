/*
 * Persists Activation objects in SharedPreferences as Gson JSON, each under its own slug key. A
 * string set under PVP_ACTIVATION_KEY acts as the index of stored slugs. load reads the index and
 * deserializes every listed slug, skipping and logging entries that throw while parsing. save
 * writes the JSON and adds new slugs to the index in one editor, and clear removes every indexed
 * slug and then the index.
 */
package com.microblink.core;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Keep
final class ActivationCache {

    static final String PVP_ACTIVATION_PREFS = "com.microblink.access.token.PVP_ACTIVATIONS";
    static final String PVP_ACTIVATION_KEY = "PVP_ACTIVATION_KEY";

    @NonNull
    private final SharedPreferences preferences;

    private final Gson gson = SerializationUtils.gson;

    public ActivationCache(@NonNull SharedPreferences preferences) {
        this.preferences = Objects.requireNonNull(preferences);
    }

    private List<Activation> activations() {
        List<Activation> activations = new ArrayList<>();
        // Iteration follows the stored set, so the returned list has no guaranteed order.
        Set<String> keys = preferences.getStringSet(PVP_ACTIVATION_KEY, new HashSet<>());
        if (!CollectionUtils.isNullOrEmpty(keys)) {
            for (String key : keys) {
                try {
                    String value = preferences.getString(key, null);
                    activations.add(gson.fromJson(value, Activation.class));
                } catch (Exception exception) {
                    LogcatManager.event().exception(() -> exception);
                }
            }
        }
        return activations;
    }

    private boolean has() {
        return preferences.contains(PVP_ACTIVATION_KEY);
    }

    public void clear() {
        Set<String> activationSet = preferences.getStringSet(PVP_ACTIVATION_KEY, null);
        final SharedPreferences.Editor editor = preferences.edit();
        if (!CollectionUtils.isNullOrEmpty(activationSet)) {
            for (String activationSlug : activationSet) {
                editor.remove(activationSlug);
            }
        }
        // Removing the index in the same editor as the slug keys means a single apply wipes the
        // whole cache.
        editor.remove(PVP_ACTIVATION_KEY).apply();
    }

    public List<Activation> load() {
        if (has()) {
            return activations();
        }
        return new ArrayList<>();
    }

    public void save(@NonNull Activation activation) {
        try {
            String json = gson.toJson(activation);
            // Putting JSON under an existing slug replaces it, so saving the same activation twice
            // keeps a single entry.
            final SharedPreferences.Editor editor = preferences.edit().putString(activation.slug(), json);
            // The check reads stored values, not the pending editor, so only a slug not yet stored
            // is added to the index.
            if (!preferences.contains(activation.slug())) {
                Set<String> activationSet = preferences.getStringSet(PVP_ACTIVATION_KEY, new HashSet<>());
                activationSet.add(activation.slug());
                editor.putStringSet(PVP_ACTIVATION_KEY, activationSet);
            }
            editor.apply();
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
    }
}
