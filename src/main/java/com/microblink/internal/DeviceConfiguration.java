/*
 * Initializes the core SDK with a context at most once; setup does nothing when the core already
 * holds an application context.
 */
package com.microblink.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.BlinkReceiptCoreSdk;

/**
 * Makes the SDK's core know the application before a camera view uses it.
 */
public final class DeviceConfiguration {
    private DeviceConfiguration() {
    }

    public static void setup(@NonNull final Context context) {
        if (BlinkReceiptCoreSdk.applicationContext() == null) {
            BlinkReceiptCoreSdk.initialize(context);
        }
    }
}
