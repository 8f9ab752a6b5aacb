/*
 * Looks up a business by tax id through an ABNLookupService and turns the raw ABNResponse into a
 * MerchantDetection with ABNResultMapper. It can do this as a blocking call or through a callback.
 * The repository keeps no state beyond these two collaborators.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.ABNResultMapper;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.logcat.LogcatManager;

public final class ABNRepository {
    @NonNull
    private final ABNLookupService service;
    @NonNull
    private final ABNResultMapper mapper;

    public ABNRepository(@NonNull ABNLookupService service, @NonNull ABNResultMapper mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    /**
     * Runs on the caller's thread. Anything the mapper throws propagates to the caller, unlike the
     * async path.
     */
    public MerchantDetection executeLookupService(@NonNull ABNLookupRequest request) {
        return mapper.transform(service.execute(request.apiKey(), request.taxId()));
    }

    public void lookupService(@NonNull ABNLookupRequest request,
                              @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        // Mapping runs inside the service callback. If the mapper or the listener throws, the
        // error is only logged and the listener receives no result.
        service.enqueue(request.apiKey(), request.taxId(), response -> {
            try {
                listener.onComplete(mapper.transform(response));
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        });
    }

    @NonNull
    @Override
    public String toString() {
        return "ABNRepository{" +
                "service=" + service +
                ", mapper=" + mapper +
                '}';
    }
}
