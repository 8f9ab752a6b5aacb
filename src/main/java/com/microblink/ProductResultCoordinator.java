/*
 * Tracks each looked-up item against a ProductDetected record holding its lookup status and
 * summary, guarded by a single lock. Callers add an item before requesting it, put the summary
 * when the response arrives, and call getStatusForSearch to avoid duplicate requests. clear
 * forgets everything, so items are looked up anew.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.ProductSummary;
import com.microblink.internal.services.LookupStatus;
import com.microblink.internal.services.ProductDetected;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.ArrayMap;

public class ProductResultCoordinator<T> {

    /**
     * Static, so every coordinator instance synchronizes on this same object.
     */
    private final static Object lock = new Object();
    /**
     * Keys are matched by the item's equals and hashCode.
     */
    private ArrayMap lookUp = new ArrayMap();

    /**
     * Adding an item that is already present keeps its existing record and status.
     */
    public void add(@NonNull final T item) {
        synchronized (lock) {
            if (!lookUp.containsKey(item)) {
                lookUp.put(item, new ProductDetected());
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            lookUp.clear();
        }
    }

    /**
     * Returns UNKNOWN both for items never added and for entries whose record is null.
     */
    public LookupStatus getStatusForSearch(final T searchString) {
        LookupStatus retVal;
        synchronized (lock) {
            if (!lookUp.containsKey(searchString)) {
                return LookupStatus.UNKNOWN;
            } else {
                final ProductDetected detected = (ProductDetected) lookUp.get(searchString);
                retVal = detected != null ? detected.lookupStatus : LookupStatus.UNKNOWN;
            }
        }

        return retVal;
    }

    @NonNull
    public List<ProductSummary> products() {
        final List<ProductSummary> products;
        synchronized (lock) {
            products = new ArrayList<>();
            for (final Object o : lookUp.values()) {
                final ProductDetected detected = (ProductDetected) o;
                products.add(detected.product);
            }
        }
        return products;
    }

    /**
     * A null summary still marks the item COMPLETED but keeps the earlier summary.
     */
    public void put(@NonNull final T product, ProductSummary summary) {
        synchronized (lock) {
            if (lookUp.containsKey(product)) {
                //the key doesnt always exist. There are times when we reset the caches and still
                //have calls out
                final ProductDetected detected = (ProductDetected) lookUp.get(product);
                if (detected != null) {
                    if (summary != null) {
                        detected.product = summary;
                    }

                    detected.lookupStatus = LookupStatus.COMPLETED;
                }
            }
        }
    }
}
