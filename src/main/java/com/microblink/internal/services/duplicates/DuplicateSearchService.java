/*
 * A blocking call that checks a receipt's SearchParameters and is annotated to return a non-null
 * response.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;

/**
 * Asks the receipt service whether a receipt was scanned before.
 */
public interface DuplicateSearchService {
    @NonNull
    DuplicateSearchResponse execute(@NonNull SearchParameters parameters);
}
