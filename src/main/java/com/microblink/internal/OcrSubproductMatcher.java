/*
 * Compares two products with matches, then compares their sub-product lists pair by pair in order,
 * recursing into each pair. A null list counts as an empty one.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

/**
 * Whether two readings are one product line, sub-products included.
 */
public final class OcrSubproductMatcher {
    public boolean productsMatch(@NonNull final OcrProduct found, @NonNull final OcrProduct read) {
        if (!found.matches(read)) {
            return false;
        }
        final int count = found.subProducts != null ? found.subProducts.size() : 0;
        // A null list and an empty list match, but the same sub-products in a different order do
        // not.
        if (count != (read.subProducts != null ? read.subProducts.size() : 0)) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!productsMatch(found.subProducts.get(i), read.subProducts.get(i))) {
                return false;
            }
        }
        return true;
    }
}
