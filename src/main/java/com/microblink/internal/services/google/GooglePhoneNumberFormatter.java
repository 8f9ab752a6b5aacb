/*
 * Turns a PhoneNumber into a "+"-prefixed string, returning null for a null phone, an empty number
 * or any exception while formatting.
 */
package com.microblink.internal.services.google;

import com.microblink.core.internal.StringUtils;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.logcat.LogcatManager;

public final class GooglePhoneNumberFormatter implements PhoneNumberFormatter {

    @Override
    public String format(PhoneNumber phone) {
        if (phone == null) {
            return null;
        }

        String num = phone.number();
        if (StringUtils.isNullOrEmpty(num)) {
            return null;
        }

        // No separator goes after the country code: code 1 with "(555) 123-4567" becomes "555 123
        // 4567" after the replacements, then "+1555 123 4567".
        try {
            // replace dashes with spaces and drop parentheses
            num = num.replace("-", " ")
                    .replace("(", "")
                    .replace(")", "");

            // prefix with "+" and the country code
            return "+" + phone.countryCode() + num;
        } catch (Exception e) {
            // The exception is logged and control falls through to the null return below.
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }
}
