/*
 * Resolves a merchant from a tax match. It runs an ABN lookup keyed by the match's tax id through
 * a repository made of a service and a result mapper. It then converts any merchant found into a
 * tax-id merchant with the injected mapper.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.internal.Sdk
import com.microblink.internal.merchant.ABNResultMapper
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.mapper.TaxIdMerchantMapper
import com.microblink.internal.services.abn.ABNLookupRequest
import com.microblink.internal.services.abn.ABNRepository
import com.microblink.internal.services.abn.ABNServiceImpl
import com.microblink.logcat.LogcatManager

internal class TaxIdMerchantResolver(
    private val sdk: Sdk,
    private val taxMatch: TaxMatch,
    private val rawResults: ArrayList<String>,
    private val mapper: TaxIdMerchantMapper = TaxIdMerchantMapper(),
) : MerchantResolver<Merchant.TaxIdMerchant> {
    override fun resolveMerchant(): Merchant.TaxIdMerchant? {
        // use ABN to search for name
        val repository = ABNRepository(
            ABNServiceImpl(),
            ABNResultMapper(sdk, rawResults)
        )
        val detection =
            repository.executeLookupService(ABNLookupRequest(taxMatch.taxId(), "YOUR_ABN_LOOKUP_GUID"))

        LogcatManager.event().debug { "merchant detector: store merchant lookup using tax match : Completed" }

        // Returns null when the lookup produced no merchant result, so callers must handle an
        // unresolved merchant.
        return detection.merchantResult?.let { merchant ->
            mapper.transform(merchant)
        }
    }
}
