/*
 * An immutable value that wraps a PhoneNumber. Equality and hash defer entirely to that number, so
 * PhoneNumber's own equals and hashCode must agree for matches to work in sets and maps.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;

/**
 * A phone number read off a receipt.
 */
public final class PhoneMatch {
    @NonNull
    private final PhoneNumber phoneNumber;

    public PhoneMatch(@NonNull final PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @NonNull
    public PhoneNumber phoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhoneMatch && phoneNumber.equals(((PhoneMatch) o).phoneNumber);
    }

    @Override
    public int hashCode() {
        return phoneNumber.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "PhoneMatch{" + phoneNumber + '}';
    }
}
