/*
 * Queries the receipt service's store lookup with whichever identifying fields the request has. It
 * maps a successful reply to a detection through PhoneResultMapper. enqueue wraps the blocking
 * execute in a task on the io executor, and cancel stops whichever network call execute last
 * started.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.phone.PhoneResultMapper;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.store.StoreLookUpResponse;
import com.microblink.internal.services.store.StoreLookupRemoteService;
import com.microblink.logcat.LogcatManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The receipt service's own store lookup, by phone number, store number or address; the engine
 * picks the matching store out of the reply.
 */
public final class MerchantsLookupProcess implements MerchantDetectionProcess {
    @NonNull
    private final Sdk sdk;
    /**
     * volatile because execute sets this on an io thread while cancel may read it from another. It
     * holds only the most recent call.
     */
    private volatile Call<StoreLookUpResponse> call;

    public MerchantsLookupProcess(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request, @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        // A failed or canceled task reaches the listener as null, the same as "no merchant found".
        enqueue(request).addOnCompleteListener(task -> listener.onComplete(task.isSuccessful() ? task.getResult() : null));
    }

    @Override
    public Task<MerchantDetection> enqueue(@NonNull StoreLookupRequest request) {
        // execute already catches its own exceptions and returns null, so this task normally
        // succeeds, sometimes with a null result.
        return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> execute(request));
    }

    @Nullable
    @Override
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        // Only the fields that are set are sent. For example, a request with just a phone number
        // and a city posts {phone, city}, and an empty request posts an empty form.
        final Map<String, String> fields = new HashMap<>();
        if (request.phoneNumber() != null) fields.put("phone", request.phoneNumber().number());
        if (request.storeNumber() != null) fields.put("store_number", request.storeNumber());
        if (request.address() != null) fields.put("address", request.address());
        if (request.city() != null) fields.put("city", request.city());
        if (request.state() != null) fields.put("state", request.state());
        try {
            // Stored before execute() so that a cancel arriving during the blocking call can abort
            // it.
            call = ServiceGenerator.getInstance().createService(StoreLookupRemoteService.class).lookup(fields);
            final Response<StoreLookUpResponse> response = call.execute();
            final StoreLookUpResponse body = response.body();
            // A non-2xx reply or an empty body falls through to null.
            if (response.isSuccessful() && body != null) {
                return new PhoneResultMapper(sdk, request).transform(body);
            }
        } catch (Exception e) {
            // A call canceled through cancel() ends here as an IOException and is logged like any
            // other failure.
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    @Override
    public void cancel() {
        // Reads the volatile field once so the null check and the cancel act on the same call.
        final Call<StoreLookUpResponse> current = call;
        if (current != null) current.cancel();
    }
}
