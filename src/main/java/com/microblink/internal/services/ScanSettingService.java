/*
 * Contract for fetching the scan type for an SDK version, saving it, and reading back the saved
 * type, which is never null, plus a flag for direct API use.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ScanType;

public interface ScanSettingService {

    @Nullable
    ScanType scanType(@NonNull String version);

    void saveScanType(@NonNull ScanType scanType);

    @NonNull
    ScanType savedScanType();

    boolean directApi();
}
