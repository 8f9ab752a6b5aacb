/*
 * Declares Retrofit calls that each take their full target URL from the caller: one GET sends a
 * user id and coordinates as query parameters and returns a parsed SearchByAudienceUser, and two
 * form-encoded POSTs send event fields and return the body as a String.
 */
package com.microblink.core.api;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.SearchByAudienceUser;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PromotionService2 {

    /**
     * The sessionId argument is sent under the user_id key, and Retrofit leaves a null latitude or
     * longitude out of the query.
     */
    @GET
    @NonNull
    Call<SearchByAudienceUser> searchByAudienceUser(@Url @NonNull final String baseUrlWithSelectedEnv,
                                                    @Query(value = "user_id") String sessionId,
                                                    @Query(value = "latitude") Double latitude,
                                                    @Query(value = "longitude") Double longitude);

    @FormUrlEncoded
    @POST
    @NonNull
    Call<String> postForm(@Url @NonNull String eventUrl, @FieldMap @NonNull Map<String, String> eventProperties);

    /**
     * Each list element becomes its own promotion_slugs[] form field, sent alongside the map
     * entries.
     */
    @FormUrlEncoded
    @POST
    @NonNull
    Call<String> postFormWithPromotionSlugs(@Url @NonNull String eventUrl, @FieldMap @NonNull Map<String, String> eventProperties,
                                         @Field("promotion_slugs[]") List<String> promotionSlugs);
}
