/*
 * Turns a PhoneNumber into the string sent to Yelp's phone search. It prefixes "+" and the country
 * code, then appends the number with parentheses, hyphens and all whitespace stripped. For
 * example, country code 1 and "(555) 123-4567" give "+15551234567". A null phone, an empty number
 * or a regex error yields null.
 */
package com.microblink.internal.services.yelp;

import com.microblink.core.internal.StringUtils;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.logcat.LogcatManager;

import java.util.regex.PatternSyntaxException;

public final class YelpPhoneFormatter implements PhoneNumberFormatter {

    @Override
    public String format(PhoneNumber phoneNumber) {
        if (phoneNumber != null) {
            final String number = phoneNumber.number();
            if (!StringUtils.isNullOrEmpty(number)) {
                final int countryCode = phoneNumber.countryCode();
                try {
                    // Dots and other separators are not removed, so a number like "555.123.4567"
                    // keeps its dots.
                    final String withoutSeparators = number
                            .replaceAll("[()-]", "")
                            .replaceAll("\\s+", "");
                    return "+" + countryCode + withoutSeparators;
                } catch (PatternSyntaxException e) {
                    // The error is only logged, and execution falls through to the null return.
                    LogcatManager.event().exception(() -> e);
                }

            }
        }
        return null;
    }
}
