/*
 * Looks up a merchant-match name through LegacyMerchantManager and turns the hit into a
 * CSVMerchant that carries the fuel match fields.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.LegacyMerchantManager
import com.microblink.internal.merchant.dto.Merchant.CSVMerchant

internal class CsvMerchantResolver(
    private val merchantMatchName: String,
    private val legacyMerchantManager: LegacyMerchantManager = LegacyMerchantManager.getInstance()
) : MerchantResolver<CSVMerchant> {

    override fun resolveMerchant(): CSVMerchant? {
        // The result is null when the manager has no entry for the name, or when the entry has no
        // name.
        return legacyMerchantManager.merchantResult(merchantMatchName)?.let {
            it.name?.let { name ->
                CSVMerchant(
                    name = name,
                    bannerId = it.bannerId,
                    merchantMatchBannerIdFuel = it.merchantMatchBannerIdIfFuel,
                    merchantMatchNameIfFuel = it.merchantMatchNameIfFuel
                )
            }
        }
    }
}
