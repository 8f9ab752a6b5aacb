/*
 * Gson model of the scan settings response. It maps the success, scan_settings and direct_api JSON
 * fields to read-only accessors.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class ScanSettings {

    @SerializedName("success") private boolean success;
    /**
     * The raw scan type string that ScanSettingServiceImpl passes to ScanType.match.
     */
    @SerializedName("scan_settings") private String scanSettings;
    @SerializedName("direct_api") private boolean directApi;

    public boolean directApi() {
        return directApi;
    }

    public String scanSettings() {
        return scanSettings;
    }

    public boolean success() {
        return success;
    }

    @NonNull
    @Override
    public String toString() {
        return "ScanSettings{" +
                "success=" + success +
                ", scanSettings='" + scanSettings + '\'' +
                ", directApi=" + directApi +
                '}';
    }
}
