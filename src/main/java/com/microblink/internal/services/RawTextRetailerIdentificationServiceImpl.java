/*
 * Identifies a retailer from raw receipt text. It maps the text into a request, creates a Retrofit
 * service through the context-bound ServiceGenerator, and executes the call synchronously on the
 * calling thread. It returns the response body on a successful HTTP response. It returns null on a
 * failed response or on any thrown error, which is logged.
 */
package com.microblink.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.RawTextRetailerRequestMapper;
import com.microblink.logcat.LogcatManager;

import retrofit2.Call;
import retrofit2.Response;

public class RawTextRetailerIdentificationServiceImpl {

    @NonNull
    private final RawTextRetailerRequestMapper mapper;

    @NonNull
    private final Context context;

    public RawTextRetailerIdentificationServiceImpl(@NonNull Context context) {
        this.mapper = new RawTextRetailerRequestMapper();
        this.context = context;
    }

    /**
     * Lets a caller supply its own request mapper; the one-argument constructor creates a default
     * one.
     */
    public RawTextRetailerIdentificationServiceImpl(@NonNull RawTextRetailerRequestMapper mapper,
                                                    @NonNull Context context) {
        this.mapper = mapper;
        this.context = context;
    }

    public RawTextRetailer identifyRetailer(@NonNull String rawText) {
        final RawTextRetailerIdentificationRequest request = mapper.transform(rawText);
        final RawTextRetailerIdentificationService service =
                ServiceGenerator.getInstance(context).createService(RawTextRetailerIdentificationService.class);

        Call<RawTextRetailer> call = service.identifyRetailer(request);
        try {
            // execute blocks the calling thread until the request completes. A successful response
            // with a null body is returned as null.
            Response<RawTextRetailer> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
        } catch (Throwable t) {
            LogcatManager.event().exception(() -> t);
        }
        return null;
    }
}
