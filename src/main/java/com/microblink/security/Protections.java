/*
 * Checks an encrypted token against the running app's package name. The public checkProductIntel
 * decrypts the string's UTF-8 bytes with the DIGITAL_SCRIPTS crypto state. securePackage splits
 * the plaintext into a package name and a date, and the private overload compares that name with
 * the context's package name. Every failure path logs the exception and yields false, so callers
 * only ever see a boolean. The parsed date is stored in the token but takes no part in the match.
 */
package com.microblink.security;

import android.content.Context;

import com.microblink.logcat.LogcatManager;
import com.microblink.security.internal.PackageNames;
import com.microblink.security.internal.SecureToken;
import com.microblink.security.internal.StringUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class Protections {

    private static boolean checkProductIntel(Context context, SecureToken secureToken) {
        try {
            if (secureToken != null) {
                return PackageNames.isPackageMatch(context, secureToken.packageName);
            } else {
                return false;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return false;
        }
    }

    public static boolean checkProductIntel(Context context, String s) {
        // Null or empty input returns false without touching the crypto layer.
        if (!StringUtils.isNullOrEmpty(s)) {
            try {
                SecureToken token;
                byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                String decrypted = CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_SCRIPTS, bytes);
                if (!StringUtils.isNullOrEmpty(decrypted) && (token = securePackage(decrypted)) != null) {
                    // A null context makes requireNonNull throw, and the Throwable catch turns
                    // that into false.
                    return checkProductIntel(Objects.requireNonNull(context).getApplicationContext(), token);
                }
            } catch (Throwable e) {
                LogcatManager.event().exception(() -> e);
            }
        }
        return false;
    }

    private Protections() {
        throw new InstantiationError("Security can't be called!");
    }

    // The decrypted token has the form "<package name>|<yyyy-MM-dd>"
    private static SecureToken securePackage(String s) {
        try {
            String[] parts = s.split("\\|");
            String packageName = parts[0];
            // A plaintext with no "|" splits into one element, so parts[1] throws and the catch
            // returns null; an unparseable date fails the same way.
            Date date = formatter.parse(parts[1]);
            if (date != null) {
                return new SecureToken(packageName, date);
            }
            return null;
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return null;
        }
    }

    /**
     * Locale.US keeps parsing of the digits independent of the device locale.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
