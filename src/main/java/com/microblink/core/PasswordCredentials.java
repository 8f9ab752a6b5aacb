/*
 * Holds a username and password that must both be non-null at construction, exposing them through
 * accessors and a SHA-256 hex digest of the username. toString shows the username but prints a
 * fixed mask in place of the password.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import okio.ByteString;

@Keep
public final class PasswordCredentials {
    /**
     * transient keeps both fields out of Java serialization, so a deserialized instance would have
     * them null.
     */
    private final transient String username;
    private final transient String password;

    @Keep
    public PasswordCredentials(String username, String password) {
        Objects.requireNonNull(username);
        this.username = username;
        Objects.requireNonNull(password);
        this.password = password;
    }

    @Nullable
    @Keep
    public String password() {
        return this.password;
    }

    @NonNull
    @Override
    @Keep
    public String toString() {
        return "PasswordCredentials{" +
                "username='" + this.username +
                "', password='****" +
                '\'' +
                '}';
    }

    @Nullable
    @Keep
    public String username() {
        return this.username;
    }

    @Nullable
    public String usernameSha256() {
        // Hashes the UTF-8 bytes of the username with SHA-256; okio's hex() always yields 64
        // lowercase hex characters.
        ByteString sha256 = ByteString.encodeUtf8(this.username()).sha256();

        return sha256.hex();
    }
}
