/*
 * Keeps one MutableStateFlow per merchant result, each starting at null, so values can be set and
 * observed independently. Typed accessors cast a slot's current value to its Merchant subtype, and
 * asList gathers the non-null ones.
 */
package com.microblink.internal.merchant.dto

import kotlinx.coroutines.flow.MutableStateFlow

data class MerchantStore(
    var matchTypeWinner: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var logoMerchant: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var taxIdMerchant: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var phoneMerchant: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var csvMerchant: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var rawTextBasedLookup: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var productLookupMerchant: MutableStateFlow<Merchant?> = MutableStateFlow(null),
    var longTailMerchant: MutableStateFlow<Merchant?> = MutableStateFlow(null)
) {

    /**
     * Builds a fresh list in fixed order, logo to long-tail, skipping null slots and never
     * including matchTypeWinner; with only phone and csv set it returns [phone, csv].
     */
    fun asList(): List<Merchant> {
        return mutableListOf<Merchant>().apply {
            logoMerchantValue()?.let { add(it) }
            taxIdMerchantValue()?.let { add(it) }
            phoneMerchantValue()?.let { add(it) }
            csvMerchantValue()?.let { add(it) }
            rawTextBasedLookupValue()?.let { add(it) }
            productLookupMerchantValue()?.let { add(it) }
            longTailMerchantValue()?.let { add(it) }
        }
    }

    /**
     * The nullable cast passes null through but throws ClassCastException when a slot holds
     * another Merchant subtype, which also makes asList throw.
     */
    fun csvMerchantValue() = csvMerchant.value as Merchant.CSVMerchant?
    fun logoMerchantValue() = logoMerchant.value as Merchant.LogoMerchant?
    fun longTailMerchantValue() = longTailMerchant.value as Merchant.LongTailMerchant?
    fun matchTypeWinnerValue() = matchTypeWinner.value as Merchant.MatchTypeWinner?
    fun phoneMerchantValue() = phoneMerchant.value as Merchant.PhoneMerchant?
    fun productLookupMerchantValue() = productLookupMerchant.value as Merchant.ProductLookupMerchant?
    fun rawTextBasedLookupValue(): Merchant.RawTextBasedLookup? = rawTextBasedLookup.value as Merchant.RawTextBasedLookup?
    fun taxIdMerchantValue() = taxIdMerchant.value as Merchant.TaxIdMerchant?
}
