package com.talvato.android.quinoa.lib.helpers.gson;

import android.text.TextUtils;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Helper class to adapt Gson serialization
 */
public final class GsonHelper {

    /**
     * Writes only when a String value is valid
     *
     * @param writer The JsonWriter
     * @param name   The name to write to
     * @param value  The value to write
     * @throws IOException
     */
    public static void writeIfPresent(JsonWriter writer, String name, String value) throws IOException {
        // Both null and "" are skipped, so the key is left out of the JSON entirely rather than
        // written as null or an empty string.
        if (!TextUtils.isEmpty(value)) {
            writer
                    .name(name)
                    .value(value);
        }
    }

    /**
     * Writes only when a Integer value is valid
     *
     * @param writer The JsonWriter
     * @param name   The name to write to
     * @param value  The value to write
     * @throws IOException
     */
    public static void writeIfPresent(JsonWriter writer, String name, Integer value) throws IOException {
        // Only null is skipped; zero and negative values are still written.
        if (value != null) {
            writer
                    .name(name)
                    .value(value);
        }
    }

    /**
     * Same rule as the Integer overload: only null is skipped.
     */
    public static void writeIfPresent(JsonWriter writer, String name, Long value) throws IOException {
        if (value != null) {
            writer
                    .name(name)
                    .value(value);
        }
    }

    private GsonHelper() {
    }

}
