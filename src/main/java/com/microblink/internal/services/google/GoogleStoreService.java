/*
 * The Google store-search contract. It extends the generic store lookup with free-text query
 * searches and address searches, and each comes in a blocking execute form and an enqueue form
 * that reports through a listener. Address searches take an AddressSearchRequest, whose street,
 * city and state GoogleServiceUtils can join into one line.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.services.lookup.StoreLookUpService;

/**
 * Google's text search for stores, by phone number, query or address.
 */
public interface GoogleStoreService extends StoreLookUpService<GoogleLookupResponse> {
    void enqueueQuery(@NonNull GoogleQueryRequest request, @NonNull OnCompleteListener<GoogleLookupResponse> listener);

    void enqueueStoreByAddress(@NonNull AddressSearchRequest request, @NonNull OnCompleteListener<GoogleLookupResponse> listener);

    GoogleLookupResponse executeLookupStoreByAddress(@NonNull AddressSearchRequest request);

    GoogleLookupResponse executeQuery(@NonNull GoogleQueryRequest request);
}
