/*
 * Wraps a MerchantManager for Java callers: every interface method is delegated to it, and the
 * class adds Task-returning lookups and a merge of the store's lookup flows. Each Compat method
 * starts an async coroutine in the given scope, waits for the manager's job, and then reads the
 * value that lookup wrote into the MerchantStore. The store passed in must therefore be the one
 * the manager writes to. observeMerchantGuessProcess recomputes the winner on every emission from
 * any source.
 */
package com.microblink.internal.merchant.compat

import android.content.Context
import com.google.android.gms.tasks.Task
import com.microblink.Receipt
import com.microblink.internal.merchant.DetectedMerchantHandler
import com.microblink.internal.merchant.MerchantLookupListener
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.MerchantStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asTask

/**
 * The merchant manager for Java callers: lookups that finish as Tasks, and the merchant guess as
 * the store changes.
 */
class MerchantManagerCompat(
    private val scope: CoroutineScope,
    private val manager: MerchantManager,
    private val store: MerchantStore
) : MerchantManager by manager {

    fun findMerchantByLongTailLookupCompat(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?
    ): Task<Merchant.LongTailMerchant?> = scope.async {
        // join only waits for the lookup to end; the result comes from the store afterwards, not
        // from the job.
        manager.findMerchantByLongTailLookup(merchantMatchGuess, storeAddress, city, state, zip, phone).join()
        store.longTailMerchantValue()
    }.asTask()

    fun findMerchantByRawTextLookupCompat(context: Context, receipt: Receipt): Task<Merchant.RawTextBasedLookup?> =
        scope.async {
            // A null job means no lookup was started, and the store's current value is returned at
            // once.
            manager.findMerchantByRawTextLookup(context, receipt)?.join()
            store.rawTextBasedLookupValue()
        }.asTask()

    /**
     * After each change of a lookup result, the winner among the store's merchants becomes the
     * store's match type winner and goes to the listener.
     */
    fun observeMerchantGuessProcess(receipt: Receipt, listener: MerchantLookupListener) {
        scope.launch {
            with(store) {
                // merge emits whenever any of the seven sources emits, with no fixed order across
                // sources; collection ends only when the scope is cancelled or every flow
                // completes.
                merge(logoMerchant, taxIdMerchant, phoneMerchant, csvMerchant, rawTextBasedLookup, productLookupMerchant, longTailMerchant)
            }.collect {
                // The winner is rebuilt from all sources on each emission. Because MatchTypeWinner
                // is a data class, a structurally equal winner is skipped, so the listener never
                // hears the same guess twice in a row.
                DetectedMerchantHandler().determineWinningMerchant(receipt, store.asList())
                    ?.takeIf { it != store.matchTypeWinner.value }
                    ?.let { winner ->
                        store.matchTypeWinner.value = winner
                        listener.onMerchantGuess(winner)
                    }
            }
        }
    }
}
