/*
 * The Gson model of the retailer-identification reply: two lists of class-and-confidence items.
 * Gson leaves a list null when the reply omits it.
 */
package com.microblink.internal.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The likeliest retailers and channels for a receipt's text, best first.
 */
public final class RawTextRetailer {
    @SerializedName("retailer")
    private List<RawTextRetailerItem> retailer;
    @SerializedName("channel")
    private List<RawTextRetailerItem> channel;

    public List<RawTextRetailerItem> retailer() {
        return retailer;
    }

    public List<RawTextRetailerItem> channel() {
        return channel;
    }
}
