/*
 * Opens a named SharedPreferences file in private mode; the platform hands back the same instance
 * for the same name within a process.
 */
package com.microblink.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The SDK's private preference files.
 */
public final class Storage {
    private Storage() {
    }

    @NonNull
    public static SharedPreferences get(@NonNull Context context, @NonNull String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
