/*
 * Chooses an OcrRecognizer implementation by a numeric type; the class cannot be instantiated and
 * offers only create.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.internal.Sdk;
import com.microblink.internal.services.linux.LinuxService;
import com.microblink.logcat.LogEvent;

/**
 * The recognizer of a kind: 1 is the device's own engine, 0 the receipt service's recognizer.
 */
final class OcrRecognizerFactory {
    private OcrRecognizerFactory() {
    }

    @NonNull
    static OcrRecognizer create(@NonNull Context context, @NonNull Sdk sdk, int type, @NonNull LogEvent events) {
        // Type 1 needs only the Sdk. Type 0 uses the context and events and builds a fresh
        // LinuxService on every call. Any other number throws UnsupportedOperationException naming
        // that number.
        if (type == 1) {
            return new DeepOcrRecognizer(sdk);
        }
        if (type == 0) {
            return new LinuxOcrRecognizer(context, new LinuxService(), events);
        }
        throw new UnsupportedOperationException("recognizer type " + type + " is not available");
    }
}
