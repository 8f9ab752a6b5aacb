/*
 * One ranked guess: a label read from the JSON key "class", which is a Java keyword and so cannot
 * be a field name, and its confidence.
 */
package com.microblink.internal.services;

import com.google.gson.annotations.SerializedName;

public final class RawTextRetailerItem {
    @SerializedName("class")
    private String itemClass;
    @SerializedName("confidence")
    private float confidence;

    public String itemClass() {
        return itemClass;
    }

    public float confidence() {
        return confidence;
    }
}
