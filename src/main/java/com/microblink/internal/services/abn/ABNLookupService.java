/*
 * The business-register lookup in two forms: execute blocks and returns the response, while
 * enqueue answers through the listener. Being Cancelable, a pending call can be cancelled. Both
 * forms take the key before the tax id.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * The business register's details for a tax id.
 */
public interface ABNLookupService extends Cancelable {
    @NonNull
    ABNResponse execute(@NonNull String apiKey, @NonNull String taxId);

    void enqueue(@NonNull String apiKey, @NonNull String taxId, @NonNull OnCompleteListener<ABNResponse> listener);
}
