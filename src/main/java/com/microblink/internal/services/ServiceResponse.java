/*
 * The base Gson model for service replies; success stays false when the reply omits it.
 */
package com.microblink.internal.services;

import com.google.gson.annotations.SerializedName;

/**
 * The status every reply of the receipt service carries.
 */
public class ServiceResponse {
    @SerializedName("success")
    private boolean success;

    public boolean success() {
        return success;
    }
}
