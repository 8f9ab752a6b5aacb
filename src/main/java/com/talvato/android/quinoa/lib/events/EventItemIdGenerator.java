/*
 * Each call returns a new random UUID string of 36 characters.
 */
package com.talvato.android.quinoa.lib.events;

import java.util.UUID;

/**
 * Gives each recorded item its own id.
 */
public class EventItemIdGenerator {
    public String generateId() {
        return UUID.randomUUID().toString();
    }
}
