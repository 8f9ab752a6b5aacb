package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface YelpRemoteService {

    /**
     * Yelp lookup service.
     *
     * @param endpoint      the endpoint.
     * @param authorization the bearer token.
     * @param phoneNumber   the phone to lookup.
     * @return the response.
     */
    @NonNull
    @GET
    Call<YelpBusinessLookupResponse> lookUpStore(@Url @NonNull String endpoint,
                                                 @Header("Authorization") String authorization,
                                                 @Query(value = "phone", encoded = true)
                                                         String phoneNumber);

}
