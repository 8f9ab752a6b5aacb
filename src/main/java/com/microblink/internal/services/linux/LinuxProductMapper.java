/*
 * Copies a service Product field by field into a new OcrProduct.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Mapper;
import com.microblink.internal.OcrProduct;

public final class LinuxProductMapper implements Mapper<OcrProduct, Product> {
    @NonNull
    @Override
    public OcrProduct transform(@NonNull final Product source) {
        final OcrProduct product = new OcrProduct();
        product.sku = source.sku;
        product.description = source.description;
        product.quantity = source.quantity;
        product.price = source.price;
        product.totalPrice = source.totalPrice;
        // fullPrice is set from totalPrice, not from price, so a product with quantity 2, price
        // 2.50 and total 5.00 gets fullPrice 5.00.
        product.fullPrice = source.totalPrice;
        product.line = source.line;
        return product;
    }
}
