/*
 * A mutable holder that links a product line as read, the product built from it and the product
 * intelligence result. Each is set through a chained setter that returns this.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.Product;
import com.microblink.core.internal.services.ProductIntelResult;

/**
 * A product as read off the receipt, with the product made of it.
 */
public final class ProductSummary {
    private OcrProduct ocrProduct;
    private Product product;
    /**
     * Any of the three fields stays null until its setter is called.
     */
    private ProductIntelResult result;

    public OcrProduct ocrProduct() {
        return ocrProduct;
    }

    @NonNull
    public ProductSummary ocrProduct(OcrProduct ocrProduct) {
        this.ocrProduct = ocrProduct;
        return this;
    }

    public ProductIntelResult result() {
        return result;
    }

    @NonNull
    public ProductSummary result(ProductIntelResult result) {
        this.result = result;
        return this;
    }

    public Product product() {
        return product;
    }

    @NonNull
    public ProductSummary product(Product product) {
        this.product = product;
        return this;
    }
}
