/*
 * Holds one product line as Gson maps it from JSON, each field bound to the snake_case key in its
 * annotation. Keys missing from the JSON leave the Java defaults: null strings and zero numbers.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;

/**
 * A product line the receipt service's recognizer read.
 */
public final class Product {
    @SerializedName("sku") public String sku;
    @SerializedName("description") public String description;
    @SerializedName("quantity") public float quantity;
    @SerializedName("price") public float price;
    @SerializedName("total_price") public float totalPrice;
    @SerializedName("line") public int line;
}
