/*
 * Fetches the scan type from a remote scan settings endpoint, saves it as a string in a named
 * storage, and reads it back with ScanType.DEFAULT as the fallback. Each method catches and logs
 * its own exceptions. On failure, fetching returns null, reading returns DEFAULT, saving does
 * nothing, and directApi returns false.
 */
package com.microblink.internal.services;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ScanType;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.Sdk;
import com.microblink.internal.Storage;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

import retrofit2.Response;

public final class ScanSettingServiceImpl implements ScanSettingService {

    @NonNull
    private final Context context;
    @NonNull
    private final Sdk sdk;
    /**
     * Storage name and key under which the scan type string is kept.
     */
    private static final String NAME = "com.microblink.ScanTypes";
    private static final String SCAN_SETTING = "scanSetting";

    public ScanSettingServiceImpl(@NonNull Context context, @NonNull Sdk sdk) {
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.sdk = Objects.requireNonNull(sdk);
    }

    @NonNull
    @Override
    public ScanType savedScanType() {
        try {
            // DEFAULT's type string is the fallback when nothing is stored yet, so a first read
            // returns ScanType.match of that string.
            return ScanType.match(Storage.get(context, NAME)
                    .getString(SCAN_SETTING, ScanType.DEFAULT.type()));
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return ScanType.DEFAULT;
    }

    @Nullable
    @Override
    public ScanType scanType(@NonNull String version) {
        try {
            LogcatManager.event().debug(() -> "Scan Setting SDK version: " + version);
            // The request runs synchronously through execute, so this method blocks its thread.
            // ScanSettingRepository calls it on the IO executor.
            final Response<ScanSettings> response = ServiceGenerator.getInstance()
                    .createService(ScanSettingServices.class)
                    .scanType("https://licensing.receipts.example/api/licensees/scan_settings",
                            version).execute();
            if (response.isSuccessful()) {
                final ScanSettings settings = response.body();
                // A successful response without a body hands null to ScanType.match.
                return ScanType.match(settings != null ? settings.scanSettings() : null);
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void saveScanType(@NonNull ScanType scanType) {
        try {
            // commit writes synchronously, so the value is stored before the method returns; the
            // lint warning about commit is suppressed here.
            Storage.get(context, NAME).edit().putString(SCAN_SETTING, scanType.type()).commit();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @Override
    public boolean directApi() {
        try {
            // The flag comes from the sdk, not from the direct_api field of the fetched settings.
            return sdk.directScanEnabled();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }
}
