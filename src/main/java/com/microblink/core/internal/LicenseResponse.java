/*
 * Gson fills this class from a license service JSON reply by the serialized names; only token, id,
 * uid and success have accessors, and the device fields are read only by toString.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class LicenseResponse {

    @SerializedName("api_token")
    private String token;

    @SerializedName("id")
    private int id;

    @SerializedName("uid")
    private int uid;

    /**
     * Stays false when the reply has no success key, just as id and uid stay 0 when theirs are
     * absent.
     */
    @SerializedName("success")
    private boolean success = false;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("idfv")
    private String idfv;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("last_location")
    private String lastLocation;

    @SerializedName("operating_system")
    private String operatingSystem;

    @SerializedName("sdk_version")
    private String sdkVersion;

    public String token() {
        return token;
    }

    public int id() {
        return id;
    }

    public int uid() {
        return uid;
    }

    public boolean success() {
        return success;
    }

    @NonNull
    @Override
    public String toString() {
        // The JSON key operating_system appears here as os, under the label
        // LicenseServiceResponse.
        return "LicenseServiceResponse{" + "id=" + id + ", deviceType='" + deviceType + '\''
                + ", lastLocation='" + lastLocation + '\'' + ", idfv='" + idfv + '\'' + ", os='"
                + operatingSystem + '\'' + ", deviceName='" + deviceName + '\'' + ", sdkVersion='"
                + sdkVersion + '\'' + ", success=" + success + ", uid=" + uid + ", token='" + token
                + '\'' + '}';
    }
}
