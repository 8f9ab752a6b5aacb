/*
 * Declares the product intelligence search over the products read off a receipt, with banner, ZIP
 * code, country and flags. The results come back through a Play services Task of
 * ProductIntelLookupResults.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Asks product intelligence what the products read off a receipt are.
 */
public interface ProductIntelService {
    @NonNull
    Task<ProductIntelLookupResults> search(@NonNull Executor executor, @NonNull List<LookupSearch> searches, int banner,
                                           String zipCode, String countryCode, boolean fuzzy, boolean isRestaurant);

    /**
     * Same as the first overload but with the accountLinking flag. The boolean flags are
     * positional, so swapping two of them still compiles.
     */
    @NonNull
    Task<ProductIntelLookupResults> search(@NonNull Executor executor, @NonNull List<LookupSearch> searches, int banner,
                                           String zipCode, String countryCode, boolean fuzzy, boolean accountLinking, boolean isRestaurant);
}
