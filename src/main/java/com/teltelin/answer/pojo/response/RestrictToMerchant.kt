/*
 * Describes one merchant that an offer is limited to, decoded from an entry of the
 * restrictToMerchants list in OffersData. The orderStatus field is typed Any, so Gson fills it
 * with a generic map, list, string, number or boolean.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

class RestrictToMerchant(
    @SerializedName("logoUrl")
    val logoUrl: String = "",
    @SerializedName("loyaltyLinkingEnabled")
    val loyaltyLinkingEnabled: Boolean = false,
    @SerializedName("mediums")
    val mediums: List<String> = emptyList(),
    @SerializedName("merchantID")
    val merchantID: Int = 0,
    @SerializedName("merchantName")
    val merchantName: String = "",
    @SerializedName("orderStatus")
    val orderStatus: Any? = Any(),
    @SerializedName("shopMerchantID")
    val shopMerchantID: Int? = 0,
    @SerializedName("shopMerchantUrl")
    val shopMerchantUrl: String? = ""
)
