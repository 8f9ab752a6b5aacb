/*
 * Picks one merchant from a list of candidate detections. MerchantVoteTeller tallies votes, and
 * WinningMerchantResolver chooses the winning entry. That entry's grouped merchants are mapped by
 * MatchTypeWinnerMerchantMapper into a MatchTypeWinner. The winner, the receipt and the
 * LegacyMerchantManager singleton then go to FuelMerchantResolver, whose result is returned. Null
 * comes back when there is no winning entry.
 */
package com.microblink.internal.merchant

import com.microblink.LegacyMerchantManager
import com.microblink.Receipt
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.mapper.MatchTypeWinnerMerchantMapper
import com.microblink.internal.merchant.resolvers.FuelMerchantResolver

internal class DetectedMerchantHandler {

    /**
     * Determines winning merchant entry based on votes..
     */
    private fun determineWinningMerchantEntry(
        merchantEntries: List<Merchant>
    ): Map.Entry<Merchant, List<Merchant>>? {
        val merchantVotes = MerchantVoteTeller().vote(merchantEntries)
        return WinningMerchantResolver().determineWinningMerchantEntry(merchantVotes)
    }

    /**
     * Resolves merchant for fuel properties if applicable.
     */
    private fun resolveMerchantForFuelPropertiesIfApplicable(
        winningMerchantEntry: Map.Entry<Merchant, List<Merchant>>,
        receipt: Receipt
    ): Merchant.MatchTypeWinner? {
        // toList gives the mapper a separate list instead of the map's own value.
        val winningMerchantEntryValues = winningMerchantEntry.value?.toList() ?: return null
        val matchTypeWinner = MatchTypeWinnerMerchantMapper().transform(winningMerchantEntryValues)
        return FuelMerchantResolver(
            matchTypeWinner,
            LegacyMerchantManager.getInstance(),
            receipt
        ).resolveMerchant()
    }

    /**
     * Determines and returns the winning merchant based on given merchants merchantEntries.
     */
    fun determineWinningMerchant(
        receipt: Receipt,
        merchantEntries: List<Merchant>
    ): Merchant.MatchTypeWinner? {
        // With no winner, the fuel resolver is never built or called.
        val winningMerchantEntry =
            determineWinningMerchantEntry(merchantEntries) ?: return null
        return resolveMerchantForFuelPropertiesIfApplicable(winningMerchantEntry, receipt)
    }
}
