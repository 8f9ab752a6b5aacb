/*
 * Looks up a merchant for a store lookup request through a Google store service, in a callback
 * form, a Task form and a blocking form. Each lookup builds a fresh service and a phone-result
 * mapper seeded with the request's raw results. It then writes the SDK's Google API key and a
 * radius of 50 into the request and hands both to a new StoreLookupRepository kept in a field. The
 * Task form runs the blocking form on the IO executor, and cancel reaches only the repository made
 * by the most recent lookup.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.BlinkReceiptSdk;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.GooglePhoneResultMapper;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;
import com.microblink.logcat.LogcatManager;

public class GoogleMerchantLookupProcess implements MerchantDetectionProcess {

    /**
     * Written into every request by both the callback and the blocking path before the repository
     * sees it.
     */
    private static final int DEFAULT_SEARCH_RADIUS = 50;
    @NonNull
    private final Sdk sdk;
    /**
     * Replaced by each enqueue or execute call, so cancel stops only the latest lookup; it stays
     * null until the first one, which is why cancel checks for null.
     */
    private StoreLookupRepository repository;

    public GoogleMerchantLookupProcess(@NonNull Sdk sdk) {
        this.sdk = sdk;
    }

    /**
     * Enqueue google store lookup
     * @param lookupRequest filled Lookup Request
     * @param listener in which will result be called
     */
    @Override
    public void enqueue(
            @NonNull StoreLookupRequest lookupRequest,
            @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        GoogleStoreService googleStoreService = StoreLookUpServiceFactory.create(0, GoogleStoreService.class);
        GooglePhoneResultMapper googleMapper = new GooglePhoneResultMapper(sdk, lookupRequest.rawResults());
        // google needs populated radius, api key
        lookupRequest
                .apiKey(BlinkReceiptSdk.googleApiKey())
                .radius(DEFAULT_SEARCH_RADIUS);
        // The caller's request object is changed in place above, so reusing it later keeps this
        // key and radius; the field is set before enqueue so cancel can reach the running lookup.
        repository = new StoreLookupRepository<>(googleStoreService, googleMapper);

        // The callback ignores the request argument and forwards only the result, which the
        // listener type allows to be null.
        repository.enqueue(lookupRequest, (request, result) -> listener.onComplete(result));
    }

    /**
     * Like enqueue function but return as task
     * @param lookupRequest filled Lookup Request
     * @return Task<MerchantDetection>
     */
    @Override
    public Task<MerchantDetection> enqueue(@NonNull StoreLookupRequest lookupRequest) {
        TaskCompletionSource<MerchantDetection> taskCompletionSource = new TaskCompletionSource<>();
        // If handing the work to the executor throws, the task is still completed with null, so
        // anyone waiting on it gets an answer.
        try {
            ExecutorSupplier.getInstance().io().execute(() -> {
                MerchantDetection result = execute(lookupRequest);
                taskCompletionSource.setResult(result);
            });
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            taskCompletionSource.setResult(null);
        }
        return taskCompletionSource.getTask();
    }

    @Override
    public void cancel() {
        if( repository != null ) {
            repository.cancel();
        }
    }

    @Override
    public MerchantDetection execute(@NonNull StoreLookupRequest lookupRequest) {
        // Same preparation as the callback form, since this path is called directly as well as
        // from the Task form on the IO thread.
        GoogleStoreService googleStoreService = StoreLookUpServiceFactory.create(0, GoogleStoreService.class);
        GooglePhoneResultMapper googleMapper = new GooglePhoneResultMapper(sdk, lookupRequest.rawResults());
        lookupRequest
                .apiKey(BlinkReceiptSdk.googleApiKey())
                .radius(DEFAULT_SEARCH_RADIUS);
        repository = new StoreLookupRepository<>(googleStoreService, googleMapper);
        // Runs synchronously on the calling thread and returns whatever the repository maps from
        // the response.
        return repository.execute(lookupRequest);
    }
}
