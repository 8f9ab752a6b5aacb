/*
 * Maps between a country's two-letter and three-letter codes; only the United States is listed.
 * iso brings a code given in either form to the two-letter form by scanning every constant.
 */
package com.microblink.internal.country;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A country by its two-letter ISO code and its three-letter code.
 */
public enum Country {
    UNITED_STATES("US", "USA");

    @NonNull
    private final String isoCode;
    @NonNull
    private final String countryCode;

    Country(@NonNull String isoCode, @NonNull String countryCode) {
        this.isoCode = isoCode;
        this.countryCode = countryCode;
    }

    @NonNull
    public String isoCode() {
        return isoCode;
    }

    @NonNull
    public String countryCode() {
        return countryCode;
    }

    /**
     * The two-letter code of a country given by either code; other codes come back as given.
     */
    @Nullable
    public static String iso(@Nullable String code) {
        for (Country country : values()) {
            // equalsIgnoreCase is false for null, so a null code matches nothing and comes back as
            // null; "usa" and "us" both give "US".
            if (country.isoCode.equalsIgnoreCase(code) || country.countryCode.equalsIgnoreCase(code)) {
                return country.isoCode;
            }
        }
        // Codes that match no constant pass through unchanged, so "CA" returns "CA".
        return code;
    }
}
