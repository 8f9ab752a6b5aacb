/*
 * Copies a service Discount field by field into a new OcrDiscount. No value is changed along the
 * way, so a missing sku or description stays null in the result.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Mapper;
import com.microblink.internal.OcrDiscount;

public final class LinuxDiscountMapper implements Mapper<OcrDiscount, Discount> {
    @NonNull
    @Override
    public OcrDiscount transform(@NonNull final Discount source) {
        final OcrDiscount discount = new OcrDiscount();
        discount.sku = source.sku;
        discount.description = source.description;
        discount.price = source.price;
        discount.line = source.line;
        return discount;
    }
}
