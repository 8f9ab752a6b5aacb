/*
 * A mutable record of one product lookup: the status starts at PENDING and the product stays null
 * until it is set.
 */
package com.microblink.internal.services;

import com.microblink.internal.ProductSummary;

/**
 * A product sent for lookup: its status and, once answered, its summary.
 */
public final class ProductDetected {
    public LookupStatus lookupStatus = LookupStatus.PENDING;
    public ProductSummary product;
}
