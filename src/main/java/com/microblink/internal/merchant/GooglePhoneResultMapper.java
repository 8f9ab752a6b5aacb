/*
 * Turns a Google lookup response into a MerchantDetection by serialising it to JSON with the
 * shared Gson instance and passing it, with the raw result strings held from construction, to the
 * native Google phone lookup. The native library is loaded in the static block first. A found
 * merchant result is tagged with source "GOOGLE". An empty JSON string, or a logged exception,
 * gives null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.google.GoogleLookupResponse;
import com.microblink.logcat.LogcatManager;

import java.util.List;

public final class GooglePhoneResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;
    @NonNull
    private final List<String> rawResults;

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull final GoogleLookupResponse response) {
        try {
            final String json = SerializationUtils.gson.toJson(response);
            if (!StringUtils.isNullOrEmpty(json)) {
                // A detection without a merchantResult is returned untagged rather than dropped.
                final MerchantDetection detection = sdk.googlePhoneResults(json, rawResults);
                final MerchantResult result = detection != null ? detection.merchantResult : null;
                if (result != null) {
                    result.source = "GOOGLE";
                }

                return detection;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    public GooglePhoneResultMapper(@NonNull final Sdk sdk, @NonNull final List<String> rawResults) {
        this.sdk = sdk;
        this.rawResults = rawResults;
    }

    @NonNull
    @Override
    public String toString() {
        return "GooglePhoneResultMapper{" +
                "rawResults=" + rawResults +
                '}';
    }
}
