/*
 * The Gson model of one discount line; numbers absent from the reply stay 0 and strings stay null.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;

/**
 * A discount line the receipt service's recognizer read.
 */
public final class Discount {
    @SerializedName("sku") public String sku;
    @SerializedName("description") public String description;
    @SerializedName("price") public float price;
    @SerializedName("line") public int line;
}
