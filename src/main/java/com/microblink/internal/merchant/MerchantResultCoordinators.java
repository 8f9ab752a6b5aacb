/*
 * Tracks the lookup state of several merchant searches keyed by T and keeps the latest result the
 * validator accepts. A caller first registers a key with put(key), which marks it PENDING, then
 * reports its outcome with put(key, response), which sets FOUND or NOT_FOUND; outcomes for
 * unregistered keys are dropped. Map access is guarded by a static lock shared by every instance.
 * cancel empties the map but leaves any found result in place.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.internal.services.LookupStatus;

import androidx.collection.ArrayMap;

/**
 * A class coordinating raw responses from all services and determining if a service
 * response can be used as the result source.
 */
public class MerchantResultCoordinators<T> implements Cancelable  {

    public static final class DetectedMerchantResponse {
        MerchantResult response;
        /**
         * Stays PENDING until an outcome is reported for its key.
         */
        LookupStatus lookupStatus = LookupStatus.PENDING;

        @NonNull
        @Override
        public String toString() {
            return "DetectedMerchantResponse{" +
                    "storeLookUpResponse=" + response +
                    ", lookupStatus=" + lookupStatus +
                    '}';
        }
    }

    @NonNull
    private final ArrayMap<T, DetectedMerchantResponse> lookUp;

    @NonNull
    private MerchantResultValidator validator;
    /**
     * Latest validated response across all keys; written under the lock but read by foundMerchant
     * and hasResult without it.
     */
    private MerchantResult foundResult;

    private static final Object lock = new Object();

    public void put(final T key) {
        synchronized (lock) {
            // Re-registering an existing key is ignored, so a FOUND or NOT_FOUND status is not
            // reset to PENDING.
            if (!lookUp.containsKey(key)) {
                lookUp.put(key, new DetectedMerchantResponse());
            }
        }
    }

    public void put(final T key, @Nullable final MerchantResult response) {
        synchronized (lock) {
            if (lookUp.containsKey(key)) {
                final DetectedMerchantResponse detectedResponse = lookUp.get(key);
                if (detectedResponse != null) {
                    if (validator.valid(response)) {
                        detectedResponse.response = response;
                        detectedResponse.lookupStatus = LookupStatus.FOUND;
                        // A later valid response for any key overwrites this, so foundMerchant
                        // reports the most recent match, not the first.
                        foundResult = response;
                    } else {
                        detectedResponse.lookupStatus = LookupStatus.NOT_FOUND;
                    }
                }
            }
        }
    }

    public MerchantResultCoordinators(@NonNull final MerchantResultValidator validator) {
        this.validator = validator;
        lookUp = new ArrayMap<>();
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (lookUp != null) {
                lookUp.clear();
            }
        }
    }

    @Nullable
    public MerchantResult foundMerchant() {
        return foundResult;
    }

    public boolean hasResult() {
        return foundResult != null;
    }

    @NonNull
    public LookupStatus statusForSearch(final T key) {
        synchronized (lock) {
            // UNKNOWN covers both keys never registered and keys removed by cancel.
            if (!lookUp.containsKey(key)) {
                return LookupStatus.UNKNOWN;
            }

            final DetectedMerchantResponse result = lookUp.get(key);
            return result != null ? result.lookupStatus : LookupStatus.UNKNOWN;
        }
    }
}
