/*
 * Immutable result that holds one merchant name, non-null as annotated, and shows it in toString
 * as MerchantRecognizerResult{name='...'}.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * The merchant the scan takes the receipt to be from, so far.
 */
public final class MerchantRecognizerResult implements RecognizerResult {
    @NonNull
    private final String name;

    public MerchantRecognizerResult(@NonNull final String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "MerchantRecognizerResult{name='" + name + "'}";
    }
}
