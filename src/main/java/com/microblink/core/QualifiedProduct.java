/*
 * Holds one product index with its group names, created only through the nested Builder because
 * the constructor is private. The builder's values are copied into final fields when build runs,
 * so each build yields a separate object and later builder calls leave earlier results unchanged.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * A product of the receipt, by its index, that counts towards a promotion, with its product groups.
 */
@Keep
public final class QualifiedProduct {
    private final int productIndex;
    private final List<String> productGroups;

    private QualifiedProduct(@NonNull Builder builder) {
        this.productIndex = builder.productIndex;
        this.productGroups = builder.productGroups;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public int productIndex() {
        return productIndex;
    }

    public List<String> productGroups() {
        return productGroups;
    }

    @NonNull
    @Override
    public String toString() {
        return "QualifiedProduct{productIndex=" + productIndex + ", productGroups=" + productGroups + '}';
    }

    public static final class Builder {
        /**
         * Defaults to 0 when never set, which reads the same as the first product.
         */
        private int productIndex;
        /**
         * Stays null unless set; the list is kept by reference, not copied.
         */
        private List<String> productGroups;

        @NonNull
        public Builder productIndex(int productIndex) {
            this.productIndex = productIndex;
            return this;
        }

        @NonNull
        public Builder productGroups(List<String> productGroups) {
            this.productGroups = productGroups;
            return this;
        }

        @NonNull
        public QualifiedProduct build() {
            return new QualifiedProduct(this);
        }
    }
}
