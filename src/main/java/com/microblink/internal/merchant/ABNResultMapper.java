/*
 * Turns an ABN lookup response into a MerchantDetection by serialising it to JSON with the shared
 * Gson instance and handing that, with the raw result strings given at construction, to the native
 * ABN lookup. The static block loads the native library before first use. A found merchant result
 * is tagged with source "ABN". An empty JSON string, or any exception, which is logged, gives
 * null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.abn.ABNResponse;
import com.microblink.logcat.LogcatManager;

import java.util.List;

/**
 * Transforms {@link ABNResponse} into analyzed information that is
 * necessary for merchant identification.
 */

public class ABNResultMapper implements MerchantDetectionMapper<ABNResponse> {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    @NonNull
    private final List<String> rawResults;

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull final ABNResponse response) {
        try {
            final String abnResponseJSON = SerializationUtils.gson.toJson(response);
            if (!StringUtils.isNullOrEmpty(abnResponseJSON)) {
                // A non-null detection whose merchantResult is null is still returned, only
                // without the source tag.
                final MerchantDetection detection = sdk.abnLookup(abnResponseJSON, rawResults);
                final MerchantResult result = detection != null ? detection.merchantResult : null;
                if (result != null) {
                    result.source = "ABN";
                }

                return detection;
            }
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    public ABNResultMapper(@NonNull final Sdk sdk, @NonNull final List<String> rawResults) {
        this.sdk = sdk;
        this.rawResults = rawResults;
    }

    @NonNull
    @Override
    public String toString() {
        return "ABNResultMapper{" +
                "rawResults=" + rawResults +
                '}';
    }
}
