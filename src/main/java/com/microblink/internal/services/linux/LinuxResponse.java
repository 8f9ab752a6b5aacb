/*
 * The Gson model of the recognizer's reply: date, time, totals and merchant as typed wrappers,
 * plus product and discount lists that LinuxProductMapper and LinuxDiscountMapper turn into OCR
 * objects. Fields left out of the reply stay null, so every getter may return null.
 * LinuxService.EMPTY is an instance with all of them null.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

import java.util.List;

/**
 * What the receipt service's recognizer read off an uploaded frame.
 */
public final class LinuxResponse {
    @SerializedName("date") private StringType date;
    @SerializedName("time") private StringType time;
    @SerializedName("total") private FloatType total;
    @SerializedName("subtotal") private FloatType subTotal;
    @SerializedName("taxes") private FloatType taxes;
    @SerializedName("merchant") private StringType merchant;
    @SerializedName("products") private List<Product> products;
    @SerializedName("discounts") private List<Discount> discounts;

    public StringType date() {
        return date;
    }

    public StringType time() {
        return time;
    }

    public FloatType total() {
        return total;
    }

    public FloatType subTotal() {
        return subTotal;
    }

    public FloatType taxes() {
        return taxes;
    }

    /**
     * The store's name as the recognizer guessed it from the receipt's text.
     */
    public StringType merchant() {
        return merchant;
    }

    public List<Product> products() {
        return products;
    }

    public List<Discount> discounts() {
        return discounts;
    }
}
