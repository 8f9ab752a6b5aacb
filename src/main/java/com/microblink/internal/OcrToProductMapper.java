/*
 * Converts a list of OCR products into Product objects by passing each non-null element to a
 * ProductMapper. That ProductMapper is given this instance as its sub-product mapper, so nested
 * sub-products come back through this class recursively. A null or empty input gives an empty,
 * non-null list.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;

import java.util.List;

public final class OcrToProductMapper implements Mapper<List<Product>, List<OcrProduct>> {

    private final ProductMapper mapper;

    public OcrToProductMapper(@NonNull ScanOptions options) {
        this(options, null);
    }

    public OcrToProductMapper(@NonNull ScanOptions options, List<Product> possibleProducts) {
        // Passing this means nested sub-products are mapped by the same ProductMapper, so every
        // product at every depth receives the same possibleProducts list, which may be null.
        mapper = new ProductMapper(options, possibleProducts, this);
    }

    @NonNull
    @Override
    public List<Product> transform(@NonNull List<OcrProduct> input) {
        List<Product> products = CollectionUtils.newArrayList();
        if (!CollectionUtils.isNullOrEmpty(input)) {
            for (OcrProduct product : input) {
                if (product != null) {
                    products.add(mapper.transform(product));
                }
            }
        }
        return products;
    }
}
