package com.microblink.core.internal.services

import com.google.gson.annotations.SerializedName

/**
 * What is known of a store that no other lookup found, for the long tail merchant lookup.
 */
data class LongTailMerchant(
    @SerializedName("merchant_match") val merchantMatch: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("zip") val zip: String?,
    @SerializedName("phone") val phone: String?,
)
