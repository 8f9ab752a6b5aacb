/*
 * Calls the Google Places nearby search endpoint through a Retrofit service, either asynchronously
 * via enqueue or blocking via execute. Both paths build the same query from the request: flattened
 * coordinates, API key, the radius when positive, and optional rankby and type options. Every Call
 * is kept in a shared list so cancel can reach each call this instance started. Failures and empty
 * bodies resolve to a shared empty NearbySearchResults instead of null, except an asynchronous
 * call that was canceled, whose listener is never called.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.logcat.LogcatManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GoogleNearbyServiceImpl implements GoogleNearbyService {
    private static final String LOOKUP_NEARBY_HOST_API = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    /**
     * One shared instance is returned to every caller that gets no data, so callers must not
     * modify it.
     */
    private static final NearbySearchResults EMPTY = new NearbySearchResults();
    /**
     * Filled by both paths and never trimmed, so it also holds calls that have already finished.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    @Override
    public void enqueue(
            @NonNull StoreLookupRequest lookup,
            @NonNull OnCompleteListener<NearbySearchResults> listener) {
        try {
            // extract
            String location = GoogleServiceUtils.flattenLocationResultCoordinates(lookup.location());
            String apiKey = lookup.apiKey();
            // A positive radius such as 50 is passed as is, while 0 or a negative value becomes
            // null rather than being sent.
            Integer radius = lookup.radius() > 0 ? lookup.radius() : null;

            Map<String, String> options = new HashMap<>();
            // Null or empty rank and type are left out, so the map holds only options that have
            // values.
            if (!StringUtils.isNullOrEmpty(lookup.rank())) {
                options.put("rankby", lookup.rank());
            }

            if (!StringUtils.isNullOrEmpty(lookup.type())) {
                options.put("type", lookup.type());
            }

            GoogleRemoteService service = ServiceGenerator.getInstance().createService(GoogleRemoteService.class);

            Call<NearbySearchResults> call = service.lookupByLocation(LOOKUP_NEARBY_HOST_API, apiKey, location, radius, options);
            // Recorded before the call is enqueued, so cancel can reach it while it is still in
            // flight.
            calls.add(call); // add to unproceeded calls

            call.enqueue(new Callback<NearbySearchResults>() {
                @Override
                public void onResponse(
                        @NonNull Call<NearbySearchResults> call,
                        @NonNull Response<NearbySearchResults> response) {
                    // A successful response with no body still completes with EMPTY, never null.
                    if (response.isSuccessful()) {
                        try {
                            NearbySearchResults apiResult = response.body();
                            if (apiResult == null) {
                                apiResult = EMPTY;
                            }

                            listener.onComplete(apiResult);
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                            listener.onComplete(EMPTY);
                        }
                    } else {
                        // For a non-2xx response the error body is logged at debug level and the
                        // listener gets EMPTY.
                        LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<NearbySearchResults> call, @NonNull Throwable t) {
                    // A canceled call returns without notifying the listener, so after cancel no
                    // callback arrives.
                    if (call.isCanceled()) {
                        return;
                    }
                    LogcatManager.event().exception(() -> t);
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // An exception while building the call completes the listener synchronously, on the
            // caller's thread, with EMPTY.
            LogcatManager.event().exception(() -> e);
            listener.onComplete(EMPTY);
        }
    }

    @Override
    @NonNull
    public NearbySearchResults execute(@NonNull StoreLookupRequest lookup) {
        try {
            // extract
            String location = GoogleServiceUtils.flattenLocationResultCoordinates(lookup.location());
            String apiKey = lookup.apiKey();
            Integer radius = lookup.radius() > 0 ? lookup.radius() : null;

            Map<String, String> options = new HashMap<>();
            if (!StringUtils.isNullOrEmpty(lookup.rank())) {
                options.put("rankby", lookup.rank());
            }

            if (!StringUtils.isNullOrEmpty(lookup.type())) {
                options.put("type", lookup.type());
            }

            GoogleRemoteService service = ServiceGenerator.getInstance().createService(GoogleRemoteService.class);
            Call<NearbySearchResults> call = service.lookupByLocation(LOOKUP_NEARBY_HOST_API, apiKey, location, radius, options);
            calls.add(call); // add to unproceeded calls

            // Blocks the current thread until the response arrives.
            Response<NearbySearchResults> response = call.execute();
            if (response.isSuccessful()) {
                NearbySearchResults apiResult = response.body();
                if (apiResult == null) {
                    apiResult = EMPTY;
                }

                return apiResult;
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (IOException e) {
            // Only IOException is caught here; any other exception from building or running the
            // call reaches the caller.
            LogcatManager.event().exception(() -> e);
        }
        // Reached after a non-2xx response or an IOException.
        return EMPTY;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }
}
