/*
 * Holds a place's id, uuid and its last entry and exit times in milliseconds; the fields are
 * public, so any code may write them directly, and the getters only read.
 */
package com.ralrelix.internal.places;

/**
 * A place of the proximity SDK with the times of the device's last entry and exit.
 */
public class InternalPlace {
    public Long id;
    public String uuid;
    public long entryTimeMillis;
    public long exitTimeMillis;

    public Long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public long getEntryTimeMillis() {
        return entryTimeMillis;
    }

    public long getExitTimeMillis() {
        return exitTimeMillis;
    }
}
