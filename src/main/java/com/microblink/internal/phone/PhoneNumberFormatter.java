/*
 * Callers must handle a null result as well as a null number.
 */
package com.microblink.internal.phone;

import androidx.annotation.Nullable;

/**
 * Writes a phone number as a lookup service expects it; null when there is none.
 */
public interface PhoneNumberFormatter {
    @Nullable
    String format(@Nullable PhoneNumber phoneNumber);
}
