/*
 * Wraps one JSON object and reads numbers from it without ever throwing; a null section becomes an
 * empty one.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One component's section of the SDK's sensor config.
 */
public class ConfigSection {
    private final JsonObject section;

    public ConfigSection(JsonObject section) {
        this.section = section == null ? new JsonObject() : section;
    }

    /**
     * @return The value under the key, or null when the section holds none (or not a number).
     */
    public Long getLongValue(String key) {
        JsonElement value = section.get(key);
        try {
            // Example: a number 12.7 gives 12, while the string "abc" or a nested object throws
            // and gives null.
            return value == null || value.isJsonNull() ? null : value.getAsLong();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
