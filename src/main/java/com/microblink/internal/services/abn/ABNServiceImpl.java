/*
 * Calls the ABN lookup endpoint through Retrofit and parses the JSONP-wrapped body into an
 * ABNResponse, either by enqueuing with a listener or by executing synchronously. Both paths
 * create the call from ServiceGenerator and record it in a shared list so that cancel can reach
 * it. They then strip the callback wrapper and deserialize with Gson. Failures are logged and
 * answered with the shared EMPTY response instead of null; a cancelled async call reports nothing.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ABNServiceImpl implements ABNLookupService {
    /**
     * One instance is shared by all failure results, so any change to it would show up in every
     * later failure.
     */
    private static final ABNResponse EMPTY = new ABNResponse();
    private static final String ABN_HOST_API = "https://abn.business.gov.au/json/AbnDetails.aspx?callback=callback";

    /**
     * Holds the calls started by enqueue and execute; cancel hands this whole list to
     * ServiceUtils.cancel.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull String apiKey, @NonNull String taxId, @NonNull OnCompleteListener<ABNResponse> listener) {
        try {
            final Call<String> call = ServiceGenerator.getInstance().createService(ABNRemoteService.class).fetchBusiness(ABN_HOST_API,
                    apiKey,
                    taxId
            );
            calls.add(call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
                    // A cancelled call produces no listener callback at all, so a caller that
                    // cancels must not wait for a result.
                    if (call.isCanceled()) return;

                    LogcatManager.event().exception(() -> throwable);

                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            final String jsonResponse = response.body();
                            // Stays null if the body is blank or parsing fails; the completion
                            // line below turns null into EMPTY.
                            ABNResponse result = null;
                            if (!StringUtils.isNullOrEmpty(jsonResponse)) {
                                try {
                                    // drop jsonp
                                    final String jsonString = jsonResponse.substring(jsonResponse.indexOf("(") + 1, jsonResponse.lastIndexOf(")"));
                                    result = SerializationUtils.gson.fromJson(jsonString, ABNResponse.class);
                                } catch (Exception e) {
                                    LogcatManager.event().exception(() -> e);
                                }
                            }

                            // If the listener itself throws, the outer catch only logs it and the
                            // listener is not called a second time.
                            listener.onComplete(result != null ? result : EMPTY);
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                        }
                    } else {
                        // Non-2xx responses log the error body at debug level and still complete
                        // with EMPTY.
                        LogcatManager.event().debug(() -> ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while creating or enqueuing the call, so the listener is still
            // answered.
            LogcatManager.event().exception(() -> e);
            listener.onComplete(EMPTY);
        }
    }

    @NonNull
    @Override
    public ABNResponse execute(@NonNull String apiKey, @NonNull String taxId) {
        try {
            final Call<String> call = ServiceGenerator.getInstance().createService(ABNRemoteService.class).fetchBusiness(ABN_HOST_API,
                    apiKey,
                    taxId
            );
            calls.add(call);

            // Blocks the calling thread until the HTTP exchange completes.
            final Response<String> response = call.execute();

            if (response.isSuccessful()) {
                final String jsonResponse = response.body();
                ABNResponse result = null;
                if (!StringUtils.isNullOrEmpty(jsonResponse)) {
                    try {
                        // drop jsonp
                        final String jsonString = jsonResponse.substring(jsonResponse.indexOf("(") + 1, jsonResponse.lastIndexOf(")"));
                        result = SerializationUtils.gson.fromJson(jsonString, ABNResponse.class);
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                }

                return result != null ? result : EMPTY;
            } else {
                LogcatManager.event().debug(() -> ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            // Network and I/O errors from execute land here and fall through to EMPTY.
            LogcatManager.event().exception(() -> e);
        }
        return EMPTY;
    }
}
