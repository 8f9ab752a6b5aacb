/*
 * Retrofit interface that POSTs the parameters as a form-encoded body to a full URL given for each
 * call. The reply body comes back as a String through the scalars converter.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ProductIntelServices {

    @FormUrlEncoded
    @POST
    Call<String> execute(@Url @NonNull String url, @FieldMap @NonNull Map<String, String> parameters);
}
