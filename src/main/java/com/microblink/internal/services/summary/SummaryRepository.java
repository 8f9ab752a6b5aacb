/*
 * Thin entry point for sending a scan summary. The public constructor wires in SummaryServiceImpl
 * and each summary call is handed straight to it, with the outcome delivered through the listener.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public final class SummaryRepository {


    private final SummaryService service;

    public SummaryRepository() {
        this(new SummaryServiceImpl());
    }

    @SuppressWarnings("WeakerAccess")
    private SummaryRepository(@NonNull final SummaryService service) {
        this.service = service;
    }

    @NonNull
    public SummaryRepository summary(@NonNull final SummaryModel model,
                                     @NonNull final OnCompleteListener<String> listener) {
        // Returns immediately after queuing the work, so the returned instance only allows
        // chaining. The listener's String arrives later from the service callback.
        service.summary(model, listener);
        return this;
    }

}
