/*
 * Turns a store lookup response into a merchant detection. It serializes the response to JSON with
 * the shared Gson instance. It then passes that JSON to the native sdk.phoneResults call, together
 * with the city, state and raw result lines from the lookup request given at construction. A
 * detected merchant result is tagged with source "PHONE". An empty JSON string yields null, and so
 * does any exception, which is also logged. The static block loads the native library when the
 * class is initialized, ahead of any transform call.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.store.StoreLookUpResponse;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A {@link com.microblink.internal.merchant.MerchantDetectionMapper} implementation that transform
 * {@link StoreLookUpResponse maps} the result to the {@link MerchantResult}.
 */
public class PhoneResultMapper implements MerchantDetectionMapper<StoreLookUpResponse> {

    @NonNull
    private final Sdk sdk;
    @NonNull
    private final StoreLookupRequest request;

    public PhoneResultMapper(@NonNull Sdk sdk, @NonNull StoreLookupRequest request) {
        this.sdk = sdk;
        this.request = request;
    }

    @SuppressWarnings("PMD")
    @Override
    public MerchantDetection transform(@NonNull StoreLookUpResponse input) {
        try {
            final String json = SerializationUtils.gson.toJson(input);
            if (!StringUtils.isNullOrEmpty(json)) {
                // A null or empty city or state becomes "", so the requireNonNull checks below
                // never throw for them.
                final String city = StringUtils.isNullOrEmpty(request.city()) ? "" : request.city();
                final String region = StringUtils.isNullOrEmpty(request.state()) ? "" : request.state();
                // A null or empty raw result list is replaced with a new empty list, so the native
                // call always receives a list.
                final ArrayList<String> results = CollectionUtils.isNullOrEmpty(request.rawResults()) ? CollectionUtils.newArrayList() : request.rawResults();

                final MerchantDetection detection = sdk.phoneResults(
                        json,
                        results,
                        java.util.Objects.requireNonNull(city),
                        Objects.requireNonNull(region)
                );

                // The native call may return null; only a non-null detection that carries a
                // merchant result gets its source marked.
                final MerchantResult merchantResult = detection == null ? null : detection.merchantResult;
                if (merchantResult != null) {
                    merchantResult.source = "PHONE";
                }
                return detection;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "PhoneResultMapper{" +
                "request=" + request +
                '}';
    }

    static {
        // Runs once, when the class is initialized, before the first transform can call into
        // native code.
        NativeLibraryLoader.loadNativeLibrary();
    }
}
