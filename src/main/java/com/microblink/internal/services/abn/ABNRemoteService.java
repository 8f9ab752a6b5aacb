/*
 * A Retrofit GET to an endpoint given per call, with guid and abn as query parameters; the reply
 * comes back as a plain String, not parsed.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ABNRemoteService {

    @NonNull
    @GET
    Call<String> fetchBusiness(@Url @NonNull String endpoint, @Query("guid") String guid, @Query("abn") String abn);
}
