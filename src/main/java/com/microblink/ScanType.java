/*
 * Maps scan-mode strings to enum constants and falls back to VIDEO_DEVICE when a string is null,
 * empty or unknown.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.internal.StringUtils;

public enum ScanType {
    VIDEO_DEVICE("videodevice"), USER_DEVICE("userdevice");

    public static final ScanType DEFAULT = ScanType.VIDEO_DEVICE;

    @NonNull
    private final String type;

    ScanType(@NonNull String type) {
        this.type = type;
    }

    /**
     * Compares against each constant's string without regard to case: "UserDevice" yields
     * USER_DEVICE, while "camera" yields DEFAULT.
     */
    @NonNull
    public static ScanType match(String type) {
        if (StringUtils.isNullOrEmpty(type)) {
            return DEFAULT;
        }

        for (ScanType scanType : ScanType.values()) {
            if (scanType.type.equalsIgnoreCase(type)) {
                return scanType;
            }
        }

        return DEFAULT;
    }

    @NonNull
    public String type() {
        return this.type;
    }
}
