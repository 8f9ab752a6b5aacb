/*
 * Retrofit receipt calls: two GETs on caller-supplied URLs, one returning a raw body, one parsed
 * ReceiptInfo.
 */
package com.microblink.core.api;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.EReceipt;
import com.microblink.core.internal.services.ReceiptInfo;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ReceiptService {

    @GET
    @NonNull
    Call<ResponseBody> frame(@Url @NonNull String frame);

    @GET
    @NonNull
    Call<ReceiptInfo> information(@Url @NonNull String uid);

    /**
     * A fixed path is resolved against the base URL, and each map entry becomes a query parameter.
     */
    @GET("api/e_receipts/aggregated_data")
    @NonNull
    Call<List<EReceipt>> aggregatedData(@QueryMap @NonNull Map<String, String> metadata);
}
