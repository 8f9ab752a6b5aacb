/*
 * The contract for posting a finished scan's summary, built from a SummaryModel, with the outcome
 * delivered as a string to a listener.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

/**
 * Sends the summary of a finished scan to the receipt service.
 */
public interface SummaryService {
    void summary(@NonNull SummaryModel model, @NonNull OnCompleteListener<String> listener);
}
