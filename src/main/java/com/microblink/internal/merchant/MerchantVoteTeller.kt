/*
 * Clusters merchant guesses into vote groups for WinningMerchantResolver. Merchants with blank
 * names are dropped. Each remaining merchant joins the first group whose key matches it, or starts
 * a new group, and the LinkedHashMap keeps the groups in discovery order.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant
import java.util.Locale

/**
 * Groups the merchants that name the same store: the same known banner id, or the same name
 * ignoring case and spaces. Each group is keyed by its first merchant, in the input order.
 */
internal class MerchantVoteTeller {

    fun vote(merchants: List<Merchant>): Map<Merchant, List<Merchant>> {
        val votes = LinkedHashMap<Merchant, MutableList<Merchant>>()
        merchants.filter { it.name.isNotBlank() }.forEach { merchant ->
            val key = votes.keys.firstOrNull { same(it, merchant) }
            if (key == null) votes[merchant] = mutableListOf(merchant) else votes.getValue(key).add(merchant)
        }
        return votes
    }

    private fun same(a: Merchant, b: Merchant): Boolean =
        (a.bannerId > 0 && a.bannerId == b.bannerId) || normalized(a.name) == normalized(b.name)

    private fun normalized(name: String) = name.lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }
}
