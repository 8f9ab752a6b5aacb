/*
 * Builds a TaxIdMerchant from a MerchantResult's name, state and zip.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant

internal class TaxIdMerchantMapper : Mapper<TaxIdMerchant, MerchantResult> {

    override fun transform(source: MerchantResult): TaxIdMerchant? {
        // Without a name there is no merchant, and the method returns null.
        return source.name?.let { TaxIdMerchant(it, source.state, source.zip) }
    }
}
