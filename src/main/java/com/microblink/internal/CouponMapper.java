/*
 * Links each discount line the engine read to the product printed above it and wraps it as a
 * coupon. The products list is kept by reference from the constructor and searched anew for every
 * discount, so each coupon's index points into that same list.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Coupon;
import com.microblink.core.CouponType;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons of the discount lines. A discount printed under a product line takes off that product
 * (its index among the products); one before every product takes off the receipt.
 */
public final class CouponMapper implements Mapper<List<Coupon>, List<OcrDiscount>> {
    @NonNull
    private final List<Product> products;

    public CouponMapper(@NonNull final List<Product> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public List<Coupon> transform(@Nullable final List<OcrDiscount> discounts) {
        final List<Coupon> coupons = new ArrayList<>();
        if (discounts == null) {
            return coupons;
        }
        for (OcrDiscount discount : discounts) {
            // Stays -1 when no product comes before the discount, which makes the coupon a
            // receipt-level one.
            int related = -1;
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).line() < discount.line) related = i;
            }
            coupons.add(new Coupon(related >= 0 ? CouponType.PRODUCT : CouponType.RECEIPT,
                    new FloatType(discount.price, discount.priceConfidence),
                    discount.sku != null ? new StringType(discount.sku, discount.skuConfidence) : null,
                    discount.description != null ? new StringType(discount.description, discount.descriptionConfidence) : null,
                    related));
        }
        return coupons;
    }
}
