/*
 * Picks the largest vote group from MerchantVoteTeller's map, and returns null for an empty map.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant

/**
 * The group with the most votes wins; between equal groups, the one found first.
 */
internal class WinningMerchantResolver {

    /**
     * The strict greater-than keeps the earlier group on a tie: groups of sizes 2, 3 and 3 pick
     * the first group of 3.
     */
    fun determineWinningMerchantEntry(votes: Map<Merchant, List<Merchant>>): Map.Entry<Merchant, List<Merchant>>? =
        votes.entries.fold(null as Map.Entry<Merchant, List<Merchant>>?) { best, entry ->
            if (best == null || entry.value.size > best.value.size) entry else best
        }
}
