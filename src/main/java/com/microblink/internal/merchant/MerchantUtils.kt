/*
 * Treats a phone-resolved merchant as valid only when its address has a non-blank city and a
 * non-empty state and zip code.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant

internal fun Merchant.PhoneMerchant.valid(): Boolean {
    val address = this.address ?: return false
    return address.city?.isNotBlank() == true && address.state?.isNotEmpty() == true && address.zipCode?.isNotEmpty() == true
}
