/*
 * A Retrofit form POST of store lookup fields, answered as a StoreLookUpResponse.
 * MerchantsLookupProcess fills the map with only the fields that are set.
 */
package com.microblink.internal.services.store;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StoreLookupRemoteService {

    @FormUrlEncoded
    @POST("api/stores/lookup")
    Call<StoreLookUpResponse> lookup(@FieldMap Map<String, String> fields);
}
