/*
 * Joins the account and password with a colon, encodes the result as UTF-8 and then Base64, and
 * prefixes the scheme name.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The value of an HTTP basic authorization header for an account and its password.
 */
public final class BasicAuthHeader {
    public String username;
    public String password;

    public String toHeaderValue() {
        byte[] credentials = (username + ":" + password).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the value on one line, as a header requires.
        return "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
    }
}
