/*
 * Resolves a merchant by running RawTextRetailerCallable synchronously, on the calling thread,
 * with combineRawType, and wrapping the result.
 */
package com.microblink.internal.merchant.resolvers

import android.content.Context
import com.microblink.internal.RawTextRetailerCallable
import com.microblink.internal.merchant.dto.Merchant

internal class TextBasedLookupMerchantResolver(
    private val combineRawType: String,
    private val context: Context,
) : MerchantResolver<Merchant.RawTextBasedLookup> {
    override fun resolveMerchant(): Merchant.RawTextBasedLookup? {
        return RawTextRetailerCallable(context, combineRawType).call()?.let { merchant ->
            merchant.run {
                Merchant.RawTextBasedLookup(
                    name = name ?: "", merchantId = bannerId, confidence = confidence
                )
            }
        }
    }
}
