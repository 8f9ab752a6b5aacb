/*
 * Couples a typed store lookup service with the mapper for its response, so callers get a
 * MerchantDetection instead of T. The blocking path lets failures propagate, while the queued path
 * catches and logs them so that the listener is still called. Cancel goes straight to the service.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.logcat.LogcatManager;

/**
 * A store lookup service joined to the mapper that turns its response into a detection.
 */
public final class StoreLookupRepository<T> implements Cancelable {

    /**
     * Hears the detection, or null, for a request.
     */
    public interface Listener {
        void onComplete(@NonNull StoreLookupRequest request, @Nullable MerchantDetection detection);
    }

    @NonNull
    private final StoreLookUpService<T> service;
    @NonNull
    private final MerchantDetectionMapper<T> mapper;

    public StoreLookupRepository(@NonNull final StoreLookUpService<T> service, @NonNull final MerchantDetectionMapper<T> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    @Nullable
    public MerchantDetection execute(@NonNull final StoreLookupRequest request) {
        // The mapper may return null. Exceptions from the service or the mapper reach the caller,
        // unlike in enqueue.
        return mapper.transform(service.execute(request));
    }

    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final Listener listener) {
        service.enqueue(request, response -> {
            try {
                // Stays null when mapping throws, so the listener hears a null detection rather
                // than never being called.
                MerchantDetection detection = null;
                try {
                    detection = mapper.transform(response);
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
                // Called exactly once per response, together with the original request, so the
                // listener can match the two.
                listener.onComplete(request, detection);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        });
    }

    @Override
    public void cancel() {
        service.cancel();
    }
}
