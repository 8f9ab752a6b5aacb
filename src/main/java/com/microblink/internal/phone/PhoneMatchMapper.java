package com.microblink.internal.phone;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Mapper;
import com.microblink.internal.OcrPhone;

/**
 * Mapper that maps a first detected {@link OcrPhone} from the array to a
 * {@link com.microblink.internal.phone.PhoneMatch}.
 */
public final class PhoneMatchMapper implements Mapper<PhoneMatch, OcrPhone[]> {

    /**
     * Only the first phone in the array is used. An empty array yields null rather than a match.
     */
    @SuppressWarnings("PMD")
    @Override
    public PhoneMatch transform(@NonNull OcrPhone[] phones) {
        if (phones.length > 0) {
            final OcrPhone phone = phones[0];
            return new PhoneMatch(new PhoneNumber().number(formatPhone(phone.itemText)));
        }
        return null;
    }

    @NonNull
    private String formatPhone(@NonNull String phoneNumber) {
        // Strips parentheses and hyphens but keeps spaces, so "(555) 123-4567" becomes "555
        // 1234567".
        return phoneNumber.replaceAll("[()-]", "");
    }
}
