/*
 * Refines a MatchTypeWinner with fuel-specific data from LegacyMerchantManager. It picks a lookup
 * by name or by banner id, and returns the winner unchanged when neither applies or the lookup
 * finds nothing.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.LegacyMerchantManager
import com.microblink.Receipt
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner
import com.microblink.internal.merchant.utils.log

internal class FuelMerchantResolver(
    private val matchTypeWinner: MatchTypeWinner,
    private val legacyMerchantManager: LegacyMerchantManager,
    private val receipt: Receipt
) : MerchantResolver<MatchTypeWinner> {

    override fun resolveMerchant(): MatchTypeWinner {
        // The `when` branches are checked in order, so a winner that already carries fuel match
        // data is looked up by name even when the receipt's products also contain fuel.
        val fuelMerchant: MerchantResult? = when {
            isFuelMerchant() -> {
                log("Merchant Match Type Winner $matchTypeWinner is a Fuel Merchant")
                legacyMerchantManager.merchantForFuel(matchTypeWinner.name)
            }

            receipt.fuelTypeFoundInProducts() -> {
                log("Merchant Match Type Winner $matchTypeWinner has Fuel Banner Id")
                legacyMerchantManager.merchantBannerIdForFuel(matchTypeWinner.bannerId)
            }
            else -> {
                log("Merchant Match Type Winner $matchTypeWinner is not a Fuel Merchant")
                null
            }
        }

        // On a hit, bannerId, channel and the fuel fields are taken from the lookup even when they
        // are null. Only name falls back to the winner's own value.
        return fuelMerchant?.let {
            matchTypeWinner.copy(
                name = it.name ?: matchTypeWinner.name,
                bannerId = it.bannerId,
                channel = it.channel,
                merchantMatchBannerIdFuel = it.merchantMatchBannerIdIfFuel,
                merchantMatchNameIfFuel = it.merchantMatchNameIfFuel
            )
        } ?: matchTypeWinner
    }

    /**
     * Both conditions must hold: the fuel banner id must differ from -1 and the fuel name must be
     * non-empty.
     */
    private fun isFuelMerchant() =
        matchTypeWinner.merchantMatchBannerIdFuel != -1 && !matchTypeWinner.merchantMatchNameIfFuel.isNullOrEmpty()
}
