/*
 * An immutable pair of tax id and API key. ABNLookupService takes the two in the opposite order,
 * key first, so arguments must be passed by name, not by position.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

/**
 * An Australian Business Number lookup: the tax id and the lookup service's key.
 */
public final class ABNLookupRequest {
    @NonNull
    private final String taxId;
    @NonNull
    private final String apiKey;

    public ABNLookupRequest(@NonNull final String taxId, @NonNull final String apiKey) {
        this.taxId = taxId;
        this.apiKey = apiKey;
    }

    @NonNull
    public String taxId() {
        return taxId;
    }

    @NonNull
    public String apiKey() {
        return apiKey;
    }
}
