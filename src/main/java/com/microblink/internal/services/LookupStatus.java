/*
 * The five states of a lookup; ProductDetected starts each product at PENDING.
 */
package com.microblink.internal.services;

/**
 * Where a lookup stands: never asked, asked and waiting, answered (found or not).
 */
public enum LookupStatus {
    UNKNOWN, PENDING, FOUND, NOT_FOUND, COMPLETED
}
