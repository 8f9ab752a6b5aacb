/*
 * Holds optional address parts and joins them into one space-separated line.
 */
package com.microblink.internal.merchant.dto

data class MerchantAddress(
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val country: String? = null
) {
    /**
     * Separators come regardless of nulls: city "Paris" alone gives " Paris   ", and an all-null
     * address gives four spaces.
     */
    fun toFormattedAddress(): String {
        return StringBuilder().apply {
            street?.let { append(it) }
            append(" ")
            city?.let { append(it) }
            append(" ")
            state?.let { append(it) }
            append(" ")
            zipCode?.let { append(it) }
            append(" ")
            country?.let { append(it) }
        }.toString()
    }
}
