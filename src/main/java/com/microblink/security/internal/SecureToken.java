/*
 * Immutable pair of a required package name and a date, built by Protections from a decrypted
 * token string; the date itself is not checked for null.
 */
package com.microblink.security.internal;

import java.util.Date;
import java.util.Objects;

public final class SecureToken {
    public final Date date;
    public final String packageName;

    public SecureToken(String packageName, Date date) {
        this.packageName = Objects.requireNonNull(packageName);
        this.date = date;
    }

    @Override
    public final String toString() {
        return "SecureToken{packageName='" + this.packageName + "', date=" + this.date + '}';
    }
}
