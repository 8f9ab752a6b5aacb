/*
 * A store lookup backend typed by its raw response T. execute blocks and returns T, enqueue hands
 * T to a listener, and cancel stops the work.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * A store lookup service answering in its own response type.
 */
public interface StoreLookUpService<T> extends Cancelable {
    @NonNull
    T execute(@NonNull StoreLookupRequest request);

    void enqueue(@NonNull StoreLookupRequest request, @NonNull OnCompleteListener<T> listener);
}
