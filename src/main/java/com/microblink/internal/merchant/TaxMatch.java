/*
 * An immutable value that wraps a tax id string. Two matches are equal exactly when their ids are
 * equal, case-sensitively, and the hash agrees with equals, so matches can serve as set members or
 * map keys.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A tax id read off a receipt.
 */
public final class TaxMatch {
    @NonNull
    private final String taxId;

    public TaxMatch(@NonNull final String taxId) {
        this.taxId = taxId;
    }

    @NonNull
    public String taxId() {
        return taxId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TaxMatch && taxId.equals(((TaxMatch) o).taxId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taxId);
    }

    @NonNull
    @Override
    public String toString() {
        return "TaxMatch{taxId='" + taxId + "'}";
    }
}
