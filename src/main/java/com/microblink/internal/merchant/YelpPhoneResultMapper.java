/*
 * Turns a Yelp business lookup response into a MerchantDetection by serialising it to JSON with
 * the shared Gson instance and passing it to the native Yelp phone lookup, which takes no raw
 * result strings. A found merchant result is tagged with source "YELP". The static block loads the
 * native library first. An empty JSON string, or a logged exception, gives null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.yelp.YelpBusinessLookupResponse;
import com.microblink.logcat.LogcatManager;

public final class YelpPhoneResultMapper implements MerchantDetectionMapper<YelpBusinessLookupResponse> {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull final YelpBusinessLookupResponse response) {
        try {
            final String json = SerializationUtils.gson.toJson(response);
            if (!StringUtils.isNullOrEmpty(json)) {
                // A detection without a merchantResult is still returned, only untagged.
                final MerchantDetection detection = sdk.yelpPhoneResults(json);
                final MerchantResult result = detection != null ? detection.merchantResult : null;
                if (result != null) {
                    result.source = "YELP";
                }

                return detection;
            }
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    public YelpPhoneResultMapper(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }
}
