/*
 * Returns a new random UUID as a 36-character string of hex digits and hyphens on each call.
 */
package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * Makes the ids of receipts: random, without underscores, so they can lead a file name.
 */
public final class IdGenerator {
    @NonNull
    public String id() {
        return UUID.randomUUID().toString();
    }
}
