package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A mapper interface for transforming service responses into {@link MerchantDetection} instances.
 *
 * @param <T> the type of the service response
 */
public interface MerchantDetectionMapper<T> {

    /**
     * Returns null when the response cannot become a detection. The mappers here log exceptions
     * and return null rather than throw.
     */
    @Nullable
    MerchantDetection transform(@NonNull final T response);
}
