/*
 * A generic contract for one source's synchronous lookup.
 */
package com.microblink.internal.merchant.resolvers

/**
 * Looks a merchant up from one source; null when the source finds none.
 */
interface MerchantResolver<T> {
    fun resolveMerchant(): T?
}
