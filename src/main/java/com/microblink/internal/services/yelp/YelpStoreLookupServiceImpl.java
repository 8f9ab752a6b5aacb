/*
 * Queries Yelp's business search-by-phone endpoint with a bearer token built from the request's
 * API key, either blocking (execute) or asynchronously (enqueue). Every outcome other than a
 * successful, non-empty body collapses to the shared EMPTY response, so callers never see null or
 * an exception. Each Retrofit call created is kept in a list so that cancel can abort all of them.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.lookup.StoreLookUpService;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YelpStoreLookupServiceImpl implements StoreLookUpService<YelpBusinessLookupResponse> {

    private static final String LOOKUP_STORE_API_HOST =
            "https://api.yelp.com/v3/businesses/search/phone";
    /**
     * One instance is shared by every failure path, so any change made to it would show up in all
     * later failed lookups.
     */
    private static final YelpBusinessLookupResponse EMPTY =
            new YelpBusinessLookupResponse();
    private final PhoneNumberFormatter formatter;
    /**
     * Each call from execute or enqueue is appended here so cancel can reach it.
     */
    private final List<Call<?>> calls;

    @SuppressWarnings("WeakerAccess")
    private YelpStoreLookupServiceImpl(@NonNull final PhoneNumberFormatter formatter) {
        calls = new ArrayList<>();
        this.formatter = formatter;
    }

    public YelpStoreLookupServiceImpl() {
        this(new YelpPhoneFormatter());
    }

    @NonNull
    @Override
    public YelpBusinessLookupResponse execute(@NonNull StoreLookupRequest request) {
        try {
            // The formatted phone goes to a query parameter declared as already encoded, so
            // Retrofit sends the string, including the leading "+", without encoding it further.
            final Call<YelpBusinessLookupResponse> call = ServiceGenerator
                    .getInstance()
                    .createShortService(YelpRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_API_HOST,
                            ServiceUtils.bearer(request.apiKey()),
                            formatter.format(request.phoneNumber()));
            // Registered before the blocking execute so that a cancel from another thread can
            // still abort the request in flight.
            calls.add(call);
            final Response<YelpBusinessLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                final YelpBusinessLookupResponse r = response.body();
                return r == null ? EMPTY : r;
            } else {
                // The error body is logged only at debug level, so the caller cannot tell a
                // rejected request from an empty result.
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return EMPTY;
        }
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull final StoreLookupRequest request,
                        @NonNull final OnCompleteListener<YelpBusinessLookupResponse> listener) {
        try {
            final Call<YelpBusinessLookupResponse> call = ServiceGenerator
                    .getInstance()
                    .createShortService(YelpRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_API_HOST,
                            ServiceUtils.bearer(request.apiKey()),
                            formatter.format(request.phoneNumber()));
            calls.add(call);
            call.enqueue(new Callback<YelpBusinessLookupResponse>() {
                @Override
                public void onFailure(@NonNull final Call<YelpBusinessLookupResponse> call,
                                      @NonNull final Throwable t) {
                    // Cancelled calls end silently and the listener is never invoked.
                    if (call.isCanceled()) {
                        // cancelled by caller
                        return;
                    }
                    LogcatManager.event().exception(() -> t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull final Call<YelpBusinessLookupResponse> call,
                                       @NonNull final Response<YelpBusinessLookupResponse> response) {
                    try {
                        // A null body on success is treated the same as a failure and replaced by
                        // EMPTY.
                        if (response.isSuccessful()) {
                            final YelpBusinessLookupResponse r = response.body();
                            listener.onComplete(r == null ? EMPTY : r);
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
            // Covers errors raised while building or enqueueing the call. In that case the
            // listener is called synchronously, before enqueue returns.
            LogcatManager.event().exception(() -> e);
            listener.onComplete(EMPTY);
        }

    }
}
