package com.microblink.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

import java.util.Objects;

/**
 * Core SDK is used to cross-link SDKs inside BlinkReceipt product family
 */
public final class BlinkReceiptCoreSdk {

    /**
     * The application context in which the core SDK is initialized.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * The key for the field in the Bundle that defines client associated with this license
     */
    public static final String CLIENT_USER_ID_KEY_PROPERTY = "com.microblink.ClientUserId";

    /**
     * The key for the field in the Bundle that defines the license key
     */
    public static final String LICENSE_KEY_PROPERTY = "com.microblink.LicenseKey";

    /**
     * The key for the field in the Bundle that defines licenseKey with ProductIntel
     */
    public static final String PRODUCT_INTEL_KEY_PROPERTY = "com.microblink.ProductIntelligence";

    /**
     * Always throws, this class is not meant to be instantiated.
     */
    public BlinkReceiptCoreSdk() {
        throw new InstantiationError("BlinkReceiptCoreSdk constructor can't be called!");
    }

    /**
     * Returns application context that was set with {@link #initialize(Context)} method.
     */
    public static Context applicationContext() {
        // Null until initialize has been called.
        return appContext;
    }

    /**
     * Initializes the core SDK.
     * <p>
     * This method can be invoked using any context, since only its
     *     application context is saved to a static storage.
     *
     * @param context - arbitrary context whose application context is stored
     */
    public static void initialize(@NonNull Context context) {
        // Only the application context is kept, so the static field keeps no Activity alive. A
        // null context throws NullPointerException.
        appContext = Objects.requireNonNull(context).getApplicationContext();
    }

    @NonNull
    public static String packageName(@NonNull Context context) {
        // Returns an empty string instead of throwing when the package name cannot be read.
        try {
            return context.getPackageName();
        } catch (Throwable exception) {
            LogcatManager.event().debug(exception::toString);
            return "";
        }
    }

    /**
     * Returns null if the resource cannot be read; the failure is logged.
     */
    public static String versionCode(@NonNull Context context) {
        try {
            return context.getString(R.string.core_app_version_code);
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
        return null;
    }

    /**
     * Returns null if the resource cannot be read; the failure is logged.
     */
    public static String versionName(@NonNull Context context) {
        try {
            return context.getString(R.string.core_app_version_name);
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
        return null;
    }
}
