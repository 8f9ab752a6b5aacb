/*
 * The contract for starting each merchant lookup as a coroutine Job. Several methods return Job?,
 * so a caller must allow for no lookup being started. Results are not carried by the jobs:
 * MerchantManagerCompat joins a job and then reads the value from the shared merchant store.
 * listener takes an Int callback, clearListener drops it, and cancel stops the lookups.
 */
package com.microblink.internal.merchant.compat

import android.content.Context
import android.graphics.Bitmap
import com.microblink.Receipt
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.phone.PhoneMatch
import kotlinx.coroutines.Job

/**
 * Starts the merchant lookups of a scan; each writes what it finds into the scan's merchant store.
 */
interface MerchantManager {
    fun cancel()
    fun clearListener()
    fun listener(listener: (Int) -> Unit)
    fun findMerchantByCSVLookup(merchantMatchName: String): Job?
    fun findMerchantByLogo(bitmap: Bitmap): Job
    fun findMerchantByLongTailLookup(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?,
    ): Job
    fun findMerchantByPhone(phoneMatch: PhoneMatch, city: String?, state: String?, rawResults: ArrayList<String>): Job?
    fun findMerchantByProducts(octProducts: List<OcrProduct>): Job
    fun findMerchantByRawTextLookup(context: Context, receipt: Receipt): Job?
    fun findMerchantByTaxId(taxMatch: TaxMatch, rawResults: ArrayList<String>): Job?
}
