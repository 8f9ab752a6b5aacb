/*
 * A Retrofit call that fetches ScanSettings from a full URL given per call, with the SDK version
 * as a query parameter.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ScanSettingServices {

    @GET
    Call<ScanSettings> scanType(@Url @NonNull String url, @Query("sdk_version") @NonNull String version);
}
