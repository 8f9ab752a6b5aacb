/*
 * Holds one default-configured Gson that all callers share instead of each building its own.
 */
package com.microblink.core.internal;

import com.google.gson.Gson;

public final class SerializationUtils {
    public static final Gson gson = new Gson();

    private SerializationUtils() {
    }
}
