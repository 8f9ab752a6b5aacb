/*
 * Searches a Google Places text-search endpoint for a store in one of three ways: by a formatted
 * phone number, by a free-text query, or by a street, city and state address. Each search is
 * narrowed by a location and radius query map. Every method builds a short Retrofit service from
 * ServiceGenerator, creates a call to the same endpoint and records it in the shared calls list so
 * that cancel() can stop it. It then either executes the call on the current thread or enqueues it
 * with a callback. Failed requests, non-successful responses and null bodies all become the shared
 * EMPTY response: blocking methods return it, and asynchronous ones pass it to the listener.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleStoreServiceImpl implements GoogleStoreService {
    /**
     * One shared instance is returned for every failure or missing-body case, so callers always
     * get a non-null response object, and every request receives this same object.
     */
    private static final GoogleLookupResponse EMPTY = new GoogleLookupResponse();

    /**
     * The full URL is passed as the first argument of every lookUpStore call, so all six lookup
     * methods hit this single text-search endpoint.
     */
    private static final String LOOKUP_STORE_HOST_API = "https://maps.googleapis.com/maps/api/place/textsearch/json";

    /**
     * Every call created by any method is appended here, and cancel() hands this whole list to
     * ServiceUtils.cancel.
     */
    private final List<Call<?>> calls = new ArrayList<>();
    private final PhoneNumberFormatter formatter;

    /**
     * Uses GooglePhoneNumberFormatter to prepare phone numbers for execute and enqueue.
     */
    public GoogleStoreServiceImpl() {
        this(new GooglePhoneNumberFormatter());
    }

    /**
     * Kept private, so outside code can only use the default formatter.
     */
    private GoogleStoreServiceImpl(@NonNull PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Runs a blocking phone-number search on the calling thread. An exception from formatting,
     * service creation or the network is logged, and the method falls through to EMPTY.
     */
    @NonNull
    @Override
    public GoogleLookupResponse execute(@NonNull StoreLookupRequest request) {
        try {
            String apiKey = request.apiKey();
            // The raw phone number is normalised by the formatter before it is sent as the search
            // text, so the endpoint sees the formatted form.
            String phoneNumber = formatter.format(request.phoneNumber());
            GoogleRemoteService remoteService = ServiceGenerator.getInstance().createShortService(GoogleRemoteService.class);
            Map<String, String> queryMap = GoogleServiceUtils.createQueryMap(
                request.location(),
                request.radius()
            );
            Call<GoogleLookupResponse> call = remoteService.lookUpStore(LOOKUP_STORE_HOST_API, phoneNumber, apiKey, queryMap);
            // The call is registered before execute() blocks, so cancel() on another thread can
            // reach it. A cancelled blocking call ends in the catch block and returns EMPTY.
            calls.add(call);
            Response<GoogleLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                GoogleLookupResponse result = response.body();
                // A successful status with no body still yields EMPTY, which keeps the @NonNull
                // return contract.
                return result != null ? result : EMPTY;
            } else {
                // The error message is built inside a lambda, so the error body is read only when
                // the logger invokes it.
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        // Reached after a non-successful response or a caught exception.
        return EMPTY;
    }

    @Override
    public void cancel() {
        // Covers every recorded call, whether pending or finished. Asynchronous calls stopped this
        // way end in onFailure and return there without notifying their listeners.
        ServiceUtils.cancel(calls);
    }

    /**
     * The asynchronous form of execute, sending the same formatted phone number; the listener
     * receives either the response body or EMPTY.
     */
    @Override
    public void enqueue(@NonNull StoreLookupRequest request,
                        @NonNull final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            String phoneNumber = formatter.format(request.phoneNumber());
            GoogleRemoteService remoteService = ServiceGenerator.getInstance().createShortService(GoogleRemoteService.class);
            Map<String, String> queryMap = GoogleServiceUtils.createQueryMap(
                request.location(),
                request.radius()
            );
            Call<GoogleLookupResponse> call = remoteService.lookUpStore(
                LOOKUP_STORE_HOST_API,
                phoneNumber,
                request.apiKey(),
                queryMap
            );
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call, @NonNull Throwable t) {
                    // A cancel() request surfaces as onFailure; returning here keeps cancelled
                    // requests from reaching the listener at all.
                    if (call.isCanceled()) {
                        return;
                    }
                    LogcatManager.event().exception(() -> t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            GoogleLookupResponse result = response.body();
                            // As in the blocking path, a null body is replaced with EMPTY before
                            // it reaches the listener.
                            listener.onComplete(result != null ? result : EMPTY);
                        } else {
                            LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        // Any exception thrown in the block above, including one thrown by the
                        // listener itself, is logged, and the listener is then given EMPTY.
                        LogcatManager.event().exception(() -> e);
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while formatting, building or enqueuing the call land here, and the
            // listener is called synchronously on the caller's thread rather than from Retrofit's
            // callback.
            LogcatManager.event().exception(() -> e);
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Follows the same flow as enqueue, but sends the request's query text unchanged instead of a
     * formatted phone number.
     */
    @Override
    public void enqueueQuery(@NonNull GoogleQueryRequest request,
                             @NonNull final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            String query = request.query();
            Map<String, String> queryMap = GoogleServiceUtils.createQueryMap(
                request.location(),
                request.radius()
            );
            GoogleRemoteService remoteService = ServiceGenerator.getInstance().createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = remoteService.lookUpStore(
                LOOKUP_STORE_HOST_API,
                query,
                request.apiKey(),
                queryMap
            );
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call, @NonNull Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    LogcatManager.event().exception(() -> t);
                    // A genuine network failure, as opposed to a cancellation, is logged and
                    // reported as EMPTY.
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            GoogleLookupResponse result = response.body();
                            listener.onComplete(result != null ? result : EMPTY);
                        } else {
                            LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Searches by an address string that concatAddress builds from the request's street, city and
     * state, delivered asynchronously to the listener.
     */
    @Override
    public void enqueueStoreByAddress(@NonNull AddressSearchRequest request,
                                      @NonNull final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // The combined address becomes the search text in the same argument position that
            // other methods use for a phone number or query.
            String address = GoogleServiceUtils.concatAddress(request.street(), request.city(), request.state());
            Map<String, String> queryMap = GoogleServiceUtils.createQueryMap(
                request.location(),
                request.radius()
            );
            GoogleRemoteService remoteService = ServiceGenerator.getInstance().createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = remoteService.lookUpStore(
                LOOKUP_STORE_HOST_API,
                address,
                request.apiKey(),
                queryMap
            );
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call, @NonNull Throwable t) {
                    // Cancelled calls stay silent here too, so a caller that cancels must not wait
                    // on this listener.
                    if (call.isCanceled()) {
                        return;
                    }
                    LogcatManager.event().exception(() -> t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            GoogleLookupResponse lookupResponse = response.body();
                            listener.onComplete(lookupResponse != null ? lookupResponse : EMPTY);
                        } else {
                            LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception e) {
            // Failures before enqueueing, such as in concatAddress or service creation, notify the
            // listener immediately on the calling thread.
            LogcatManager.event().exception(() -> e);
            listener.onComplete(EMPTY);
        }
    }

    /**
     * The blocking form of enqueueStoreByAddress; it returns the body or EMPTY on the current
     * thread.
     */
    @NonNull
    @Override
    public GoogleLookupResponse executeLookupStoreByAddress(@NonNull AddressSearchRequest request) {
        try {
            String address = GoogleServiceUtils.concatAddress(
                request.street(),
                request.city(),
                request.state()
            );
            Map<String, String> queryMap = GoogleServiceUtils.createQueryMap(
                request.location(),
                request.radius()
            );
            GoogleRemoteService remoteService = ServiceGenerator.getInstance().createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = remoteService.lookUpStore(
                LOOKUP_STORE_HOST_API,
                address,
                request.apiKey(),
                queryMap
            );
            // Registered before the blocking execute(), so cancel() can interrupt this request
            // while it waits.
            calls.add(call);
            Response<GoogleLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                GoogleLookupResponse result = response.body();
                return result != null ? result : EMPTY;
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return EMPTY;
    }

    /**
     * The blocking form of enqueueQuery, sending the query text unchanged.
     */
    @NonNull
    @Override
    public GoogleLookupResponse executeQuery(@NonNull GoogleQueryRequest request) {
        try {
            String apiKey = request.apiKey();
            String query = request.query();
            GoogleRemoteService remoteService = ServiceGenerator.getInstance().createShortService(GoogleRemoteService.class);
            Map<String, String> queryMap = GoogleServiceUtils.createQueryMap(
                request.location(),
                request.radius()
            );
            Call<GoogleLookupResponse> call = remoteService.lookUpStore(LOOKUP_STORE_HOST_API, query, apiKey, queryMap);
            calls.add(call);
            Response<GoogleLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                GoogleLookupResponse result = response.body();
                return result != null ? result : EMPTY;
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        // Covers non-successful responses and every caught exception, including a cancellation
        // during execute().
        return EMPTY;
    }
}
