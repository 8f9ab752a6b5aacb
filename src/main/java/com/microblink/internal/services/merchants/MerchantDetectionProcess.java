/*
 * One strategy for finding a merchant from a store lookup request, offered in three styles plus
 * cancellation. Callers may use a listener, a Task or a blocking call.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;

/**
 * One way of finding the merchant of a store lookup request.
 */
public interface MerchantDetectionProcess extends Cancelable {
    void enqueue(@NonNull StoreLookupRequest request, @NonNull OnNullableCompleteListener<MerchantDetection> listener);

    Task<MerchantDetection> enqueue(@NonNull StoreLookupRequest request);

    /**
     * Blocks the caller. A null return means this process found no merchant.
     */
    @Nullable
    MerchantDetection execute(@NonNull StoreLookupRequest request);
}
