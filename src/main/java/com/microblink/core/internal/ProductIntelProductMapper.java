/*
 * Copies each service product's brand, category, upc, image url, name, size and probability into a
 * new Product, keeping the source order.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.core.internal.services.ProductIntelProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue products that product intelligence thinks a line may be; null when it names none.
 */
public final class ProductIntelProductMapper implements Mapper<List<Product>, List<ProductIntelProduct>> {
    @Nullable
    @Override
    public List<Product> transform(@Nullable final List<ProductIntelProduct> source) {
        if (source == null) {
            // A null input gives null, whereas an empty list gives an empty list, so callers can
            // tell the two cases apart.
            return null;
        }
        final List<Product> products = new ArrayList<>();
        for (ProductIntelProduct product : source) {
            products.add(Product.newBuilder().brand(product.brand()).category(product.category()).upc(product.upc())
                    .imageUrl(product.imageUrl()).productName(product.productName()).size(product.size())
                    .probability(product.probability()).build());
        }
        return products;
    }
}
