package com.microblink.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.Storage;

import java.util.List;

/**
 * Holds the last loaded list of activations and routes writes through an ActivationCache.
 * getInstance creates one shared manager. add saves and then reloads the whole list, and cache()
 * refreshes it from storage, so activations() stays null until one of those runs.
 */
public final class ActivationManager {

    /**
     * The same lock guards singleton creation and every read or write of cachedActivations in this
     * class.
     */
    public static final Object lock = new Object();

    public static volatile ActivationManager instance;

    public final ActivationCache cache;

    public List<Activation> cachedActivations;

    @NonNull
    public static ActivationManager getInstance(@NonNull final Context context) {
        ActivationManager localInstance = instance;
        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ActivationManager(
                        new ActivationCache(
                            Storage.get(context, ActivationCache.PVP_ACTIVATION_PREFS)));
                }
            }
        }
        return localInstance;
    }

    public ActivationManager(@NonNull ActivationCache cache) {
        this.cache = cache;
    }

    public List<Activation> activations() {
        return cachedActivations;
    }

    public void add(@NonNull Activation activation) {
        synchronized (lock) {
            cache.save(activation);
            cache();
        }
    }

    public boolean cache() {
        synchronized (lock) {
            cachedActivations = cache.load();
            // Reports whether the reload found any activation; an absent or empty index gives
            // false.
            return !CollectionUtils.isNullOrEmpty(cachedActivations);
        }
    }

    public void clear() {
        synchronized (lock) {
            if (cachedActivations != null) {
                // Empties the list in place, so a list earlier returned by activations() also
                // becomes empty.
                cachedActivations.clear();
            }
            cache.clear();
        }
    }
}
