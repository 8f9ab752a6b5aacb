/*
 * A mutable record of one product line, filled field by field with paired confidences, nested
 * sub-products and info lines. matches decides whether two readings are the same line, and
 * OcrSubproductMatcher applies it recursively down the sub-products.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A product line as the recognizer engine read it; product intelligence adds the catalogue fields.
 */
public final class OcrProduct {
    public String sku;
    public float skuConfidence;
    public String description;
    public float descriptionConfidence;
    public float quantity, quantityConfidence;
    public float price, priceConfidence;
    public String uom;
    public float uomConfidence;
    public int line;
    public float fullPrice;
    public float totalPrice;
    public List<OcrAdditionalLine> infoLines;
    public float priceAfterCoupons, priceAfterConfidence;
    public ArrayList<OcrProduct> subProducts;
    public String descriptionPrefix, descriptionPostfix, pricePostFix, skuPrefix, skuPostfix;
    public float descriptionPrefixConfidence, descriptionPostfixConfidence, pricePostFixConfidence,
            skuPrefixConfidence, skuPostfixConfidence;
    public String name, brand, category, size, rewardsGroup, competitorRewardsGroup, upc, imageUrl;
    public float probability;
    public boolean sensitive;
    public String fuzzyRsd, fuzzyRpn;
    public boolean voided;
    public String fuelType;
    public String shippingStatus;

    /**
     * The same line read again: equal sku, description and total price.
     */
    public boolean matches(@NonNull final OcrProduct other) {
        // Float.compare rather than == makes two NaN totals equal while 0.0 and -0.0 differ;
        // Objects.equals makes two null skus or descriptions equal. Price, quantity and every
        // other field are ignored, so readings that differ only there still match.
        return Objects.equals(sku, other.sku) && Objects.equals(description, other.description)
                && Float.compare(totalPrice, other.totalPrice) == 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "OcrProduct{line=" + line + ", sku='" + sku + "', description='" + description + "', totalPrice=" + totalPrice + '}';
    }
}
