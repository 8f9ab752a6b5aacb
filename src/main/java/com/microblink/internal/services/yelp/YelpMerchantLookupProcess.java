/*
 * Resolves a merchant by phone number through Yelp. Each lookup stamps the Yelp API key from
 * BlinkReceiptSdk onto the request. It then builds a fresh StoreLookupRepository that pairs the
 * Yelp lookup service with a YelpPhoneResultMapper, and runs it either blocking or with a
 * callback. The Task variant runs the blocking path on the IO executor and completes the task with
 * its result. Cancel reaches only the repository from the latest lookup.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.BlinkReceiptSdk;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.YelpPhoneResultMapper;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;
import com.microblink.logcat.LogcatManager;

public final class YelpMerchantLookupProcess implements MerchantDetectionProcess {

    @NonNull
    private final Sdk sdk;
    /**
     * Holds only the most recently created repository. It is null before any lookup, which is why
     * cancel checks it first.
     */
    private StoreLookupRepository repository;

    public YelpMerchantLookupProcess(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public MerchantDetection execute(@NonNull StoreLookupRequest r) {
        // Modifies the caller's request object in place, so the key remains on it after the call.
        r.apiKey(BlinkReceiptSdk.yelpApiKey());
        repository = new StoreLookupRepository<YelpBusinessLookupResponse>(
                StoreLookUpServiceFactory.create(1, YelpStoreLookupServiceImpl.class),
                new YelpPhoneResultMapper(sdk));
        return repository.execute(r);
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest r,
                        @NonNull OnNullableCompleteListener<MerchantDetection> callback) {
        r.apiKey(BlinkReceiptSdk.yelpApiKey());
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(1, YelpStoreLookupServiceImpl.class),
                new YelpPhoneResultMapper(sdk));
        // The repository callback passes two values, and only the detection is forwarded to the
        // caller.
        repository.enqueue(r, (n, detection) -> callback.onComplete(detection));
    }

    @Override
    public Task<MerchantDetection> enqueue(@NonNull final StoreLookupRequest request) {
        final TaskCompletionSource<MerchantDetection> source = new TaskCompletionSource<>();
        try {
            // If the executor refuses the task and throws, the task is completed with a null
            // result instead of failing.
            ExecutorSupplier
                    .getInstance()
                    .io()
                    .execute(() -> {
                        MerchantDetection result = execute(request);
                        source.setResult(result);
                    });
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            source.setResult(null);
        }
        return source.getTask();
    }
}
