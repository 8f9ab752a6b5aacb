/*
 * Models one offer object that Gson decodes from JSON, mapping each property to the key in its
 * SerializedName annotation. Each key repeats the property name, so the key stays fixed if a
 * property is renamed. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor that Gson can call, and keys missing from the JSON keep these defaults.
 * Merchant restrictions arrive as nested RestrictToMerchant objects.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

class OffersData(
    @SerializedName("addedToList")
    val addedToList: Boolean = false,
    @SerializedName("anyReceiptEligible")
    val anyReceiptEligible: Boolean = false,
    @SerializedName("awardLookBack")
    val awardLookBack: Int = 0,
    @SerializedName("bannerImageUrl")
    val bannerImageUrl: String? = "",
    @SerializedName("bonus")
    val bonus: Any? = Any(),
    @SerializedName("categoryIDs")
    val categoryIDs: List<Int> = emptyList(),
    @SerializedName("clippedInReceiptChallenge")
    val clippedInReceiptChallenge: Boolean = false,
    @SerializedName("detailUrl")
    val detailUrl: String = "",
    @SerializedName("eligibleMediums")
    val eligibleMediums: List<String> = emptyList(),
    @SerializedName("expirationDate")
    val expirationDate: Any? = Any(),
    @SerializedName("featured")
    val featured: Boolean = false,
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("impressionScript")
    val impressionScript: String? = "",
    @SerializedName("line1")
    val line1: String = "",
    @SerializedName("line2")
    val line2: String = "",
    @SerializedName("line3")
    val line3: String = "",
    @SerializedName("line4")
    val line4: String = "",
    @SerializedName("line5")
    val line5: String? = "",
    @SerializedName("line6")
    val line6: String = "",
    @SerializedName("line7")
    val line7: String? = "",
    @SerializedName("longDescription")
    val longDescription: String = "",
    @SerializedName("notManyLeft")
    val notManyLeft: Boolean = false,
    @SerializedName("offerID")
    val offerID: Int = 0,
    @SerializedName("purchaseQuantity")
    val purchaseQuantity: Int = 0,
    @SerializedName("receiptChallengeID")
    val receiptChallengeID: Int = 0,
    @SerializedName("rectangleImageUrl")
    val rectangleImageUrl: String = "",
    @SerializedName("redemptionsPerClaim")
    val redemptionsPerClaim: Int = 0,
    @SerializedName("referralUrl")
    val referralUrl: String = "",
    @SerializedName("restrictToMerchants")
    val restrictToMerchants: List<RestrictToMerchant>? = emptyList(),
    @SerializedName("restrictToMerchantsOnline")
    val restrictToMerchantsOnline: Any? = Any(),
    @SerializedName("restrictedToMerchants")
    val restrictedToMerchants: Boolean = false,
    @SerializedName("restrictedToMerchantsOnline")
    val restrictedToMerchantsOnline: Boolean = false,
    @SerializedName("shortDescription")
    val shortDescription: String = "",
    @SerializedName("squareImageUrl")
    val squareImageUrl: String = "",
    @SerializedName("startDate")
    val startDate: String = "",
    @SerializedName("swagcode")
    val swagcode: String = ""
)
