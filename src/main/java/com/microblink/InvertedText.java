/*
 * Value holder for what one inverted-text pass recovered from a receipt: date, time, total,
 * products and coupons. InvertedTextOcrTransformer and InvertedTextLinuxTransformer build it only
 * once the date has a non-empty value. Time, total and the lists may still be null, and the OCR
 * path leaves total null when the price isn't valid.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;

import java.util.List;

import androidx.core.util.Pair;

final class InvertedText {
    private final StringType date;
    private final StringType time;
    private final FloatType total;
    private final List<OcrProduct> products;
    private final List<OcrDiscount> coupons;

    /**
     * Accepts null for every field and stores the lists as references to the caller's lists.
     */
    public InvertedText(StringType date,
                        StringType time,
                        FloatType total,
                        List<OcrProduct> products,
                        List<OcrDiscount> coupons) {
        this.date = date;
        this.time = time;
        this.total = total;
        this.products = products;
        this.coupons = coupons;
    }

    /**
     * Returns the stored coupon list itself, so a change made through it shows in this object.
     */
    public List<OcrDiscount> coupons() {
        return coupons;
    }

    @SuppressWarnings("UnusedReturnValue")
    public StringType date() {
        return date;
    }

    /**
     * Builds a new Pair from date and time on every call.
     */
    @NonNull
    public Pair<StringType, StringType> dateTime() {
        return new Pair<>(date, time);
    }

    public List<OcrProduct> products() {
        return products;
    }

    @SuppressWarnings("UnusedReturnValue")
    public StringType time() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        return "InvertedText{" +
                "date=" + date +
                ", time=" + time +
                ", total=" + total +
                ", products=" + products +
                ", coupons=" + coupons +
                '}';
    }

    @SuppressWarnings("UnusedReturnValue")
    public FloatType total() {
        return total;
    }
}
