/*
 * A Retrofit GET to an endpoint given per call. It sends the query text and the key as parameters
 * and merges any extra options, such as createQueryMap's location and radius, into the query
 * string.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GoogleRemoteService {

    @NonNull
    @GET
    Call<GoogleLookupResponse> lookUpStore(@Url @NonNull String endpoint,
                                           @Query("query") String query,
                                           @Query("key") String apiKey,
                                           @QueryMap Map<String, String> options);
}
