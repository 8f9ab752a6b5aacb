/*
 * Runs merchant lookups from several sources (CSV name, logo, long tail, phone, products, raw text
 * and tax ID) as coroutines on Dispatchers.Default, and each lookup writes its result into a
 * shared MerchantStore. Every lookup goes through resolveMerchantForSource, which tracks one job
 * per source and cancels the earlier one if it is still active. All jobs are children of a single
 * SupervisorJob. When any job finishes, the listener is told whether lookups are still running (0)
 * or all done (1). Phone, tax and CSV lookups are skipped for keys already tried during this
 * instance's lifetime.
 */
package com.microblink.internal.merchant

import android.content.Context
import android.graphics.Bitmap

import com.microblink.Receipt
import com.microblink.core.internal.TypeValueUtils
import com.microblink.internal.OcrProduct
import com.microblink.internal.Sdk
import com.microblink.internal.merchant.compat.MerchantManager
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.MerchantSource
import com.microblink.internal.merchant.dto.MerchantStore
import com.microblink.internal.merchant.resolvers.CsvMerchantResolver
import com.microblink.internal.merchant.resolvers.LogoMerchantResolver
import com.microblink.internal.merchant.resolvers.LongTailMerchantResolver
import com.microblink.internal.merchant.resolvers.PhoneMerchantResolver
import com.microblink.internal.merchant.resolvers.ProductLookupMerchantResolver
import com.microblink.internal.merchant.resolvers.TaxIdMerchantResolver
import com.microblink.internal.merchant.resolvers.TextBasedLookupMerchantResolver
import com.microblink.internal.merchant.utils.log
import com.microblink.internal.phone.PhoneMatch
import com.microblink.internal.services.merchants.MerchantLookupProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Lookups run in scope with its Job replaced by parentJob; store receives every result and
 * defaults to a new MerchantStore for each manager.
 */
internal class MerchantManagerImpl(
    scope: CoroutineScope,
    private val sdk: Sdk,
    private val storeLookupProcess: MerchantLookupProcess,
    private val store: MerchantStore = MerchantStore()
) : MerchantManager {
    /**
     * A single callback that receives DETECTOR_LOOKUP_RUNNING or DETECTOR_LOOKUP_COMPLETED; it is
     * null until listener() is called and again after clearListener().
     */
    private var listener: ((Int) -> Unit)? = null
    /**
     * Holds the latest job per source and is used only to cancel an earlier lookup of the same
     * source; entries are overwritten and never removed.
     */
    private val pendingLookupJobsMap = mutableMapOf<MerchantSource, Job>()

    /**
     * It has no parent, so adding it to scope replaces that scope's Job and lookups become
     * children of parentJob alone; as a SupervisorJob, one failing lookup does not cancel its
     * siblings.
     */
    private val parentJob = SupervisorJob()
    private val coroutineScope: CoroutineScope =
        scope + parentJob

    /**
     * Keys already searched, compared by equality. A key is added before its job starts, so a
     * lookup that found nothing or was cancelled is never retried with the same key, and cancel()
     * does not clear these sets.
     */
    private val phoneLookupSearchSet = mutableSetOf<PhoneMatch>()
    private val taxMatchLookupSearchSet = mutableSetOf<TaxMatch>()
    private val csvNameLookupSearchSet = mutableSetOf<String>()

    companion object {
        // These are the values passed to listener; updateMerchantManagerState sends the same
        // numbers as the literals 1 and 0.
        const val DETECTOR_LOOKUP_RUNNING = 0
        const val DETECTOR_LOOKUP_COMPLETED = 1
    }

    // True when no child lookup job is still active
    private fun merchantLookupsCompleted(): Boolean {
        // Completed and cancelled children are ignored, so an empty child list also yields true.
        return parentJob.children.firstOrNull { it.isActive } == null
    }

    /**
     * Launches block on Dispatchers.Default as a child of parentJob and records it for source.
     * Because block is a plain function, resolvers run blocking inside the coroutine, and
     * cancellation only turns scope.isActive false, which each block checks before writing to the
     * store.
     */
    private fun resolveMerchantForSource(
        source: MerchantSource,
        block: (CoroutineScope) -> Unit
    ): Job {
        val existingJob = pendingLookupJobsMap[source]
        // Cancelling a running lookup of the same source does not stop its resolver; it only makes
        // isActive false, so the late result is dropped instead of overwriting the newer lookup's
        // result.
        if (existingJob?.isActive == true) {
            existingJob.cancel()
        }

        val job = coroutineScope.launch(Dispatchers.Default) {
            block(this)
        }
        // Runs for every child, cancelled ones included, when it finishes. For example, with a CSV
        // and a logo lookup running, the logo finishing first sends 0 and the CSV finishing last
        // sends 1.
        job.invokeOnCompletion {
            updateMerchantManagerState()
        }
        // Stored after launch, so the map always points at the newest job for each source.
        pendingLookupJobsMap[source] = job
        return job
    }

    private fun updateMerchantManagerState() {
        // Derived from all children, not only the job that just finished, so completion is
        // reported only once nothing is left running.
        val parentJobCompleted = merchantLookupsCompleted()
        log("Update Merchant Manager State ${if (parentJobCompleted) "COMPLETED" else "RUNNING"}")
        listener?.invoke(if (parentJobCompleted) 1 else 0)
    }

    override fun cancel() {
        // Cancels running lookups but leaves parentJob active, so later find calls can still
        // launch; blocks already inside a resolver run to the end and discard their result.
        parentJob.cancelChildren()
    }

    override fun clearListener() {
        listener = null
    }

    /**
     * Returns null without launching when the name was already tried; otherwise returns the CSV
     * lookup job.
     */
    override fun findMerchantByCSVLookup(merchantMatchName: String): Job? {
        log("Attempt to resolve merchant by CSV lookup $merchantMatchName")
        //return early if previously looked-up with this name
        if (merchantMatchName in this.csvNameLookupSearchSet) {
            return null
        }

        this.csvNameLookupSearchSet.add(merchantMatchName)
        return resolveMerchantForSource(MerchantSource.CSV) { scope ->
            val csv = CsvMerchantResolver(merchantMatchName).resolveMerchant()
            // A null result leaves store.csvMerchant unchanged, so an earlier CSV match stays in
            // place.
            csv?.let {
                if (scope.isActive) {
                    store.csvMerchant.value = it
                    log("Update store with csv merchant $it from csv name $merchantMatchName")
                } else {
                    log("Call completed for $merchantMatchName, but job is cancelled")
                }
            }
        }
    }

    /**
     * Not deduplicated: each call launches a new logo lookup and cancels any one still running.
     */
    override fun findMerchantByLogo(bitmap: Bitmap): Job {
        log("Attempt to resolve merchant by logo bitmap")
        return resolveMerchantForSource(MerchantSource.LOGO) { scope ->
            val logo = LogoMerchantResolver(bitmap, sdk).resolveMerchant()
            logo?.let {
                if (scope.isActive) {
                    store.logoMerchant.value = it
                    log("Update store with logo merchant $it")
                } else {
                    log("Call completed for logo lookup, but job is cancelled")
                }
            }
        }
    }

    /**
     * Not deduplicated; phone is passed only to the resolver and is left out of both log messages.
     */
    override fun findMerchantByLongTailLookup(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?,
    ): Job {
        log("Attempt to resolve merchant by long tail lookup")
        return resolveMerchantForSource(MerchantSource.LONG_TAIL_MERCHANT_LOOKUP) { scope ->
            val lookup = LongTailMerchantResolver(
                merchantMatchGuess, storeAddress, city, state, zip, phone
            ).resolveMerchant()
            lookup?.let {
                if (scope.isActive) {
                    store.longTailMerchant.value = it
                    log(
                        """Update store with long tail merchant $it with criteria {
                    | merchantMatchGuess: $merchantMatchGuess
                    | storeAddress: $storeAddress
                    | city: $city
                    | state: $state
                    | zip: $zip
                    |}
                        """.trimMargin()
                    )
                } else {
                    log(
                        """Call completed for long tail look up with criteria {
                    | merchantMatchGuess: $merchantMatchGuess
                    | storeAddress: $storeAddress
                    | city: $city
                    | state: $state
                    | zip: $zip
                    |}, but job is cancelled
                        """.trimMargin()
                    )
                }
            }
        }
    }

    override fun findMerchantByPhone(
        phoneMatch: PhoneMatch,
        city: String?,
        state: String?,
        rawResults: ArrayList<String>
    ): Job? {
        log("Attempt to resolve merchant by phone number: $phoneMatch")
        // return if previously looked-up with this phone number
        if (phoneMatch in this.phoneLookupSearchSet) {
            return null
        }

        this.phoneLookupSearchSet.add(phoneMatch)
        return resolveMerchantForSource(MerchantSource.PHONE) { scope ->
            val phone =
                PhoneMerchantResolver(phoneMatch, rawResults, city, state, storeLookupProcess)
                    .resolveMerchant()
                    ?.takeIf { it.valid() }
            // Unlike the other sources, the result is written even when null. A lookup that finds
            // nothing, or finds a merchant that fails valid(), therefore clears
            // store.phoneMerchant.
            if (scope.isActive) {
                store.phoneMerchant.value = phone
                log("Update store with phone merchant $phone from phone match $phoneMatch")
            } else {
                log("Call completed for $phoneMatch, but job is cancelled")
            }
        }
    }

    /**
     * Not deduplicated; a null result leaves store.productLookupMerchant as it was.
     */
    override fun findMerchantByProducts(octProducts: List<OcrProduct>): Job {
        log("Attempt to resolve merchant by ocr product: $octProducts")
        return resolveMerchantForSource(MerchantSource.PRODUCT_LOOKUP_MERCHANT) { scope ->
            val ocr = ProductLookupMerchantResolver(octProducts).resolveMerchant()
            ocr?.let {
                if (scope.isActive) {
                    store.productLookupMerchant.value = it
                    log("Update store with ocrProducts merchant $octProducts from tax match $it")
                } else {
                    log("Call completed for $octProducts, but job is cancelled")
                }
            }
        }
    }

    override fun findMerchantByRawTextLookup(
        context: Context, receipt: Receipt
    ): Job? {
        log("Attempt to resolve merchant by raw text lookup")
        // The !! operator throws NullPointerException if TypeValueUtils.value yields null for the
        // combined raw text.
        val rawText = TypeValueUtils.value(receipt.combinedRaw())!!
        // Empty text returns null before any job is launched, so no RUNNING or COMPLETED update is
        // sent.
        val safeRawText = rawText.ifEmpty { null } ?: return null
        return resolveMerchantForSource(MerchantSource.RAW_TEXT_RETAILER) { scope ->
            val merchant = TextBasedLookupMerchantResolver(
                safeRawText, context
            ).resolveMerchant()
            merchant?.let {
                if (scope.isActive) {
                    store.rawTextBasedLookup.value = it
                    log("Call completed for raw text lookup with result $it")
                } else {
                    log("Call completed for raw text lookup but cancelled")
                }
            }
        }
    }

    override fun findMerchantByTaxId(
        taxMatch: TaxMatch,
        rawResults: ArrayList<String>
    ): Job? {
        log("Attempt to resolve merchant by tax id: $taxMatch")
        // return if previously looked-up with this tax match
        if (taxMatch in this.taxMatchLookupSearchSet) {
            return null
        }
        this.taxMatchLookupSearchSet.add(taxMatch)
        // Tax ID lookups share the ABN source slot, so a new lookup with a different TaxMatch
        // cancels an earlier one that is still active.
        return resolveMerchantForSource(MerchantSource.ABN) { scope ->
            val merchant = TaxIdMerchantResolver(sdk, taxMatch, rawResults).resolveMerchant()
            merchant?.let {
                if (scope.isActive) {
                    store.taxIdMerchant.value = it
                    log("Update store with tax id merchant $it from tax match $taxMatch")
                } else {
                    log("Call completed for $taxMatch, but job is cancelled")
                }
            }
        }
    }

    init {
        coroutineScope + parentJob
    }

    /**
     * Replaces any earlier listener; only later job completions are reported, with no immediate
     * call for the current state.
     */
    override fun listener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
