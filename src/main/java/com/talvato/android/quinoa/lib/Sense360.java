/*
 * A static facade with no instances that forwards start to Sense360Internal.start, where saving,
 * permission checks and scheduling take place.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;

/**
 * The SDK's public entry point.
 */
public final class Sense360 {
    private Sense360() {
    }

    /**
     * Start the SDK. It runs once the location permission it needs is granted.
     *
     * @param context     Any context of the app.
     * @param isDebugMode Whether the SDK runs in debug mode.
     */
    public static void start(Context context, boolean isDebugMode) {
        Sense360Internal.start(context, isDebugMode);
    }
}
