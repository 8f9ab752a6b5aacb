/*
 * Pairs a package name with a Date, rejecting null for either in the constructor, so the public
 * fields and accessors always hold non-null values.
 */
package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

public final class SecurePackage {
    public final String packageName;
    public final Date date;

    public SecurePackage(String packageName, Date date) {
        Objects.requireNonNull(packageName);
        this.packageName = packageName;
        Objects.requireNonNull(date);
        this.date = date;
    }

    public Date date() {
        return date;
    }

    public String packageName() {
        return packageName;
    }

    @NonNull
    @Override
    public String toString() {
        return "SecureToken{" +
                "packageName='" + packageName + '\'' +
                ", date=" + date +
                '}';
    }
}
