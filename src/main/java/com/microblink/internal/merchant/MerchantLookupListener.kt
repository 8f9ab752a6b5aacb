/*
 * A single-method callback, usable as a lambda; MerchantManagerCompat calls it only when the
 * winning merchant changes.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant

/**
 * Hears each new merchant guess while a scan runs.
 */
fun interface MerchantLookupListener {
    fun onMerchantGuess(winner: Merchant.MatchTypeWinner)
}
