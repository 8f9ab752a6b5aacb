/*
 * Talks to the promotion back end through a PromotionService2 Retrofit interface created per call
 * by ServiceGenerator, running each request synchronously on the caller's thread. promotions posts
 * the form map from a PromotionQuery together with its slugs and returns a Promotions tagged with
 * status code, caller id, sent fields, raw body and duration. debug posts a log record built from
 * such a request and response. search looks up promotions for an audience user and an optional
 * location. Each method catches and logs exceptions, returning null or a message string instead of
 * throwing.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.LatLng;
import com.microblink.core.api.PromotionService2;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.SurveyResponseMapper;
import com.microblink.logcat.LogcatManager;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * represents an interface to promotion logic in back-end
 *
 * This class logs internally and exceptions are suppressed.
 *
 * @see Promotions
 *
 * @see PromotionService
 * @see PromotionQuery
 * @see QualifyingPromotion
 */
public final class PromotionServiceImpl implements PromotionService {

    public SurveyResponseMapper mapper = new SurveyResponseMapper();

    @Override
    @NonNull
    public String debug(
            final int code,
            final Map<String, String> requests,
            @NonNull final Promotions promotions,
            final String blinkId,
            final long duration) {

        try {

            // The record holds a debugger flag, the android source, the receipt id when present,
            // the status code, the duration, the request map as JSON and the raw promotions body;
            // fixed placeholder text is used when the map or raw body is empty.
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("debugger", String.valueOf(true));
            fields.put("source", "android");
            if (!StringUtils.isNullOrEmpty(blinkId)) {
                fields.put("blink_receipt_id", blinkId);
            }
            fields.put("status_code", String.valueOf(code));
            fields.put("duration", String.valueOf(duration));
            // A null or empty request map gives a null request, which the next line turns into the
            // placeholder text.
            String request = !CollectionUtils.isNullOrEmpty(requests) ? SerializationUtils.gson.toJson(requests) : null;
            fields.put("request", StringUtils.isNullOrEmpty(request) ? "no requests found!" : request);
            fields.put("response", !StringUtils.isNullOrEmpty(promotions.raw()) ? promotions.raw() : "no response found!");

            PromotionService2 service = ServiceGenerator.getInstance().createService(PromotionService2.class);

            Response<String> response = service.postForm("https://licensing.service.example/api/debugs/pvp_logs", fields).execute();

            // The result is a fixed success text, the error-body message, or on exception the
            // exception's toString().
            if (response.isSuccessful()) {
                return "promotion logs successful!";
            } else {
                return ServiceGenerator.getInstance().errorMessage(response.errorBody());
            }

        } catch (Exception error) {

            LogcatManager.event().exception(() -> error);

            return error.toString();
        }
    }

    @Nullable
    @Override
    public Promotions promotions(
            @NonNull final String id,
            @NonNull final PromotionQuery query) {

        try {

            // The parameters are computed once and used both for the request and for the fields
            // attached to the result.
            final Map<String, String> parameters = query.parameters();

            PromotionService2 service = ServiceGenerator.getInstance().createService(PromotionService2.class);

            // Slugs travel apart from the form map and may be null.
            Response<String> response = service.postFormWithPromotionSlugs(
                    "https://pvp-api.service.example/api/v2/promotions/validate_receipt",
                    parameters,
                    query.slugs()).execute();

            int code = response.code();

            long duration = ServiceGenerator.getInstance().duration(response.raw());

            if (response.isSuccessful()) {

                String responseBody = response.body();

                if (!StringUtils.isNullOrEmpty(responseBody)) {
                    // Gson fills only the serialized fields; code, id, raw, fields and duration
                    // are transient in Promotions, so they are set here after parsing. Malformed
                    // JSON throws and ends in the null return below.
                    return SerializationUtils.gson.fromJson(responseBody, Promotions.class)
                            .code(code)
                            .id(id)
                            .raw(responseBody)
                            .fields(parameters)
                            .duration(duration);
                } else {
                    // A 2xx reply with an empty body still returns a Promotions, carrying the
                    // status and an error-body message in place of parsed lists.
                    return new Promotions()
                            .code(code)
                            .id(id)
                            .fields(parameters)
                            .raw("unable to decode raw body")
                            .message(ServiceGenerator.getInstance().errorMessage(response.errorBody()))
                            .duration(duration);
                }
            } else {
                // On a non-2xx status no raw body is set, but code, fields, id, duration and the
                // error message are kept.
                return new Promotions()
                        .code(code)
                        .fields(parameters)
                        .id(id)
                        .duration(duration)
                        .message(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }

        } catch (Exception error) {

            LogcatManager.event().exception(() -> error);

            // Null is returned only when an exception was thrown; every HTTP outcome above yields
            // an object.
            return null;
        }
    }

    @Nullable
    @Override
    public SearchByAudienceUser search(
            @Nullable final String user,
            @Nullable final LatLng local) {

        try {

            // Both coordinates stay null when no location is given and are passed to the service
            // as null.
            Double latitude = null;
            Double longitude = null;

            if (local != null) {
                latitude = local.latitude;
                longitude = local.longitude;
            }

            PromotionService2 service = ServiceGenerator.getInstance().createService(PromotionService2.class);

            Response<SearchByAudienceUser> response = service.searchByAudienceUser("https://pvp-api.service.example/api/v2/promotions/search_by_audience_user",
                    user,
                    latitude,
                    longitude).execute();

            if (response.isSuccessful()) {

                // The parsed body is returned as Retrofit gives it and may itself be null.
                return response.body();

            } else {

                // A non-2xx reply is only logged at debug level and then falls through to the null
                // return.
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }

        } catch (Exception error) {

            LogcatManager.event().exception(() -> error);
        }

        return null;
    }
}
