/*
 * A sealed family of merchant guesses, with one data class for each lookup source; each class tags
 * itself with a MerchantSource and carries what that source returns. MerchantVoteTeller groups
 * guesses by bannerId and name, so an unknown banner must be 0 or below. MatchTypeWinner is the
 * merged result that the guess process stores and reports. Its source is a constructor property,
 * so it counts in equality, and Java sees its all list through getSourceCollection.
 */
package com.microblink.internal.merchant.dto

/**
 * A merchant found by one lookup source. The banner id is 0 (unknown) where a source gives none.
 */
sealed class Merchant {
    abstract val name: String
    /**
     * The default of 0 is what MerchantVoteTeller treats as having no id, so sources without
     * banners match only by name.
     */
    open val bannerId: Int get() = 0
    abstract val source: MerchantSource

    data class CSVMerchant(
        override val name: String,
        override val bannerId: Int,
        val merchantMatchBannerIdFuel: Int,
        val merchantMatchNameIfFuel: String?
    ) : Merchant() {
        /**
         * Here and in the other subclasses, source is a getter, not a constructor property, so it
         * plays no part in equals, hashCode or toString.
         */
        override val source get() = MerchantSource.CSV
    }

    data class LogoMerchant(
        override val name: String,
        val channel: String?,
        override val bannerId: Int,
        val confidence: Number?
    ) : Merchant() {
        override val source get() = MerchantSource.LOGO
    }

    /**
     * Carries only a name and inherits banner id 0, so it can join a vote group only by name.
     */
    data class LongTailMerchant(override val name: String) : Merchant() {
        override val source get() = MerchantSource.LONG_TAIL_MERCHANT_LOOKUP
    }

    /**
     * Besides the winner, the only class here that holds store details (address, place ids, mall
     * name), and its fields match the winner's optional ones.
     */
    data class PhoneMerchant(
        override val name: String,
        override val bannerId: Int,
        val channel: String?,
        val channelConfidence: Float?,
        val storeNumber: String?,
        val address: MerchantAddress?,
        val mallName: String?,
        val yelpId: String?,
        val googleVicinity: String?,
        val googlePlaceId: String?,
        val googleFormattedAddress: String?
    ) : Merchant() {
        override val source get() = MerchantSource.PHONE
    }

    data class ProductLookupMerchant(
        override val name: String,
        override val bannerId: Int,
        val confidence: Float
    ) : Merchant() {
        override val source get() = MerchantSource.PRODUCT_LOOKUP_MERCHANT
    }

    data class RawTextBasedLookup(
        override val name: String,
        val merchantId: Int,
        val confidence: Float
    ) : Merchant() {
        /**
         * merchantId serves as the banner id, so a raw-text result with a positive id groups with
         * any other merchant that has the same banner.
         */
        override val bannerId get() = merchantId
        override val source get() = MerchantSource.RAW_TEXT_RETAILER
    }

    /**
     * Has no banner id, so it can join a vote group only by name; its state and zip code are kept
     * alongside the name.
     */
    data class TaxIdMerchant(
        override val name: String,
        val state: String?,
        val zipCode: String?
    ) : Merchant() {
        override val source get() = MerchantSource.ABN
    }

    /**
     * The winning merchant with what every agreeing source added; all lists their sources.
     */
    data class MatchTypeWinner(
        override val name: String,
        override val bannerId: Int,
        override val source: MerchantSource,
        @get:JvmName("getSourceCollection") val all: List<MerchantSource>,
        val channel: String? = null,
        val channelConfidence: Float? = null,
        val storeNumber: String? = null,
        val address: MerchantAddress? = null,
        val mallName: String? = null,
        val yelpId: String? = null,
        val googleVicinity: String? = null,
        val googlePlaceId: String? = null,
        val googleFormattedAddress: String? = null,
        val stateTaxId: String? = null,
        val zipTaxId: String? = null,
        val confidence: Float = 0f,
        val merchantMatchBannerIdFuel: Int = -1,
        val merchantMatchNameIfFuel: String? = null
    ) : Merchant()
}
