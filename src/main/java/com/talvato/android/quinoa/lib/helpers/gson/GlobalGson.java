/*
 * Gson instances are thread-safe, so all callers share this default-configured one.
 */
package com.talvato.android.quinoa.lib.helpers.gson;

import com.google.gson.Gson;

/**
 * The SDK's one Gson instance.
 */
public final class GlobalGson {
    public static final Gson INSTANCE = new Gson();

    private GlobalGson() {
    }
}
