/*
 * Chooses a store lookup implementation from an int kind and casts it to the interface the caller
 * asks for.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;

import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.yelp.YelpStoreLookupServiceImpl;

/**
 * The store lookup service of a kind: 0 is Google's, 1 Yelp's.
 */
public final class StoreLookUpServiceFactory {
    private StoreLookUpServiceFactory() {
    }

    @NonNull
    public static <S> S create(final int type, @NonNull final Class<S> service) {
        // Any type other than 0, whether 1, 2 or -1, gives the Yelp service. cast throws
        // ClassCastException when the chosen implementation is not an S.
        return service.cast(type == 0 ? new GoogleStoreServiceImpl() : new YelpStoreLookupServiceImpl());
    }
}
