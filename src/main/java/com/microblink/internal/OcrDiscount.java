/*
 * Plain fields; CouponMapper compares line with the product lines to tie a discount to a product.
 */
package com.microblink.internal;

/**
 * A coupon or discount line as the recognizer engine read it.
 */
public final class OcrDiscount {
    public String description;
    public float descriptionConfidence;
    public float price, priceConfidence;
    public String sku;
    public float skuConfidence;
    public int line;
}
