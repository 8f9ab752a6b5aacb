/*
 * Holds process-wide SDK state in static fields. The engine and camera are created once, when the
 * class loads. initialize reads the manifest meta-data into the key fields and passes the licence
 * to the engine. The other accessors expose that state or fixed settings. Setters write volatile
 * fields, so a value set on one thread is seen on another. Call initialize before relying on
 * initialized() or the keys.
 */
package com.microblink;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.internal.Camera;
import com.microblink.internal.RecognizerEngine;
import com.microblink.internal.Sdk;
import com.microblink.logcat.LogcatManager;

/**
 * The receipt recognition SDK: its recognizer engine, its licence and its settings, read from the
 * application's manifest meta-data (com.microblink.LicenseKey, com.microblink.ProductIntelligence,
 * com.microblink.ClientUserId). Scanning needs the licence checked by initialize.
 */
public final class BlinkReceiptSdk {
    /**
     * The recognizer engine and its camera frame side; on this build the stand-in of stubs/.
     */
    private static final Sdk sdk = RecognizerEngine.recognizer();
    /**
     * Fetched from the same engine as sdk, once, when the class loads.
     */
    private static final Camera camera = RecognizerEngine.camera();
    /**
     * Scans use DEFAULT until scanType(type) replaces it.
     */
    private static volatile ScanType scanType = ScanType.DEFAULT;
    private static volatile String productIntelligenceKey;
    private static volatile String clientUserId;
    private static volatile boolean frameResults;

    /**
     * Only static members, so no instances are made.
     */
    private BlinkReceiptSdk() {
    }

    /**
     * Checks the manifest's licence key through the engine; a refused key leaves the SDK
     * uninitialized.
     */
    public static void initialize(@NonNull final Context context) {
        // The core SDK is initialized before the meta-data is read and the licence is checked.
        BlinkReceiptCoreSdk.initialize(context);
        final Bundle metaData = metaData(context);
        // Both stay null when the manifest lacks the entry or cannot be read.
        productIntelligenceKey = metaData.getString(BlinkReceiptCoreSdk.PRODUCT_INTEL_KEY_PROPERTY);
        clientUserId = metaData.getString(BlinkReceiptCoreSdk.CLIENT_USER_ID_KEY_PROPERTY);
        // A missing licence entry reaches the engine as an empty string, never null; the engine's
        // returned message is only logged.
        final String message = sdk.initialize(context, String.valueOf(metaData.getString(BlinkReceiptCoreSdk.LICENSE_KEY_PROPERTY, "")),
                BlinkReceiptCoreSdk.packageName(context));
        LogcatManager.event().debug(() -> "sdk initialize " + message + ", initialized " + sdk.getInitialized());
    }

    @NonNull
    private static Bundle metaData(@NonNull final Context context) {
        // Any failure, including an unknown package, is logged and yields an empty Bundle, as does
        // a manifest with no meta-data, so callers never get null.
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return new Bundle();
        }
    }

    /**
     * Read from the engine on every call, not cached here.
     */
    public static boolean initialized() {
        return sdk.getInitialized();
    }

    @NonNull
    public static Sdk sdk() {
        return sdk;
    }

    @NonNull
    public static Camera camera() {
        return camera;
    }

    /**
     * Recognition runs on the device's own engine.
     */
    public static boolean onDeviceOcr() {
        return true;
    }

    @NonNull
    public static ScanType scanType() {
        return scanType;
    }

    public static void scanType(@NonNull final ScanType type) {
        scanType = type;
    }

    @Nullable
    public static String productIntelligenceKey() {
        return productIntelligenceKey;
    }

    @Nullable
    public static String clientUserId() {
        return clientUserId;
    }

    /**
     * No Google Places key is set, so no Google lookups are made.
     */
    @Nullable
    public static String googleApiKey() {
        return null;
    }

    /**
     * No Yelp key is set, so no Yelp lookups are made.
     */
    @Nullable
    public static String yelpApiKey() {
        return null;
    }

    /**
     * The receipt service key sent with promotion checks: the licence key.
     */
    @Nullable
    public static String webApiKey() {
        // Reads the manifest again on each call, and returns null when the core SDK has no
        // application context.
        final Context context = BlinkReceiptCoreSdk.applicationContext();
        return context != null ? metaData(context).getString(BlinkReceiptCoreSdk.LICENSE_KEY_PROPERTY) : null;
    }

    @Nullable
    public static String versionName(@NonNull final Context context) {
        // Taken from the recognizer module's string resources, not from the package manager.
        return context.getString(com.microblink.recognizer.R.string.recognizer_app_version_name);
    }

    /**
     * Whether each recognized frame is also reported as FrameResults (the camera screen's chips).
     */
    public static void frameResults(final boolean enabled) {
        // Only stored here; the volatile field lets other threads see a change at once.
        frameResults = enabled;
    }

    public static boolean frameResults() {
        return frameResults;
    }

    /**
     * Fixed settings: corrections are always on, and no memory is reserved at start or released at
     * terminate.
     */
    public static boolean ocrCorrections() {
        return true;
    }

    public static boolean reserveMemoryOnStart() {
        return false;
    }

    public static boolean releaseMemoryOnTerminate() {
        return false;
    }

    /**
     * Scans are not kept on the device.
     */
    @Nullable
    public static Integer daysToStoreScan(@Nullable final Context context) {
        return null;
    }
}
