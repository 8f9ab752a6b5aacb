/*
 * Retrofit endpoints of the receipt service: duplicate search and the scan summary post form
 * fields, and frame images are sent as multipart parts to an address supplied per call.
 */
package com.microblink.internal.services.receipt;

import androidx.annotation.NonNull;

import com.microblink.internal.services.duplicates.DuplicateSearchResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The receipt service: duplicate search, scan summaries and frame images.
 */
public interface ReceiptRemoteService {

    /**
     * Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("api/receipts/duplicate_search_v2")
    Call<DuplicateSearchResponse> duplicateSearch(@FieldMap Map<String, String> parameters);

    /**
     * The summary map supplies the main fields, and each promotion id is sent as its own
     * promotion_ids[] field. An empty list adds none.
     */
    @FormUrlEncoded
    @POST("api/receipts")
    Call<String> summary(@FieldMap Map<String, String> summary, @Field("promotion_ids[]") List<String> promotionIds);

    @Multipart
    @POST
    Call<String> images(@Url @NonNull String url,
                        @Part MultipartBody.Part image,
                        @Part("receipt_images[frame_index]") RequestBody frameIndex,
                        @Part("receipt_images[edge_score]") RequestBody edgeScore,
                        @Part("receipt_images[blink_receipt_id]") RequestBody blinkReceiptId,
                        @Part("receipt_images[blur_score]") RequestBody blurScore,
                        @Part("receipt_images[is_blurry]") RequestBody blurry,
                        @Part("receipt_images[not_receipt]") RequestBody notReceipt,
                        @Part("receipt_images[is_screen]") RequestBody screen);
}
