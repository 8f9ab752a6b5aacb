/*
 * Holds one PDF recognition request: the descriptor, the frame index and the scan options. Omitted
 * values take defaults. Each construction without an id draws a new blinkReceiptId from
 * IdGenerator, and bannerId defaults to the unknown retailer's banner.
 */
package com.microblink

import android.os.ParcelFileDescriptor
import androidx.annotation.Keep
import com.microblink.core.IdGenerator
import com.microblink.core.Retailer
import com.microblink.internal.country.Country

@Keep
data class PdfFrame(
    @get:JvmName("descriptor")
    val descriptor: ParcelFileDescriptor,
    @get:JvmName("frameIndex")
    val frameIndex: Int,
    @get:JvmName("countryCode")
    val countryCode: String = Country.UNITED_STATES.isoCode(),
    @get:JvmName("blinkReceiptId")
    val blinkReceiptId: String = IdGenerator().id(),
    @get:JvmName("bannerId")
    val bannerId: Int = Retailer.UNKNOWN.bannerId(),
    @get:JvmName("returnVoidedProducts")
    val returnVoidedProducts: Boolean = false,
    @get:JvmName("returnSubProducts")
    val returnSubProducts: Boolean = false,
    @get:JvmName("filterSensitiveData")
    val filterSensitiveData: Boolean = false,
    )
