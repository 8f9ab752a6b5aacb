/*
 * Turns one scanned frame's results, plus an optional merchant recognition result, into one
 * ScanCharacteristicItem per configured option, each flagged as found or not.
 * mapReceiptDataItemFromFrameResult walks the options in order. For each one,
 * createReceiptDataItem looks up that option's reader in the companion map and passes the value it
 * reads to isValidFrameResult, which sets the flag. The map is built once with mapOf, read only
 * and shared by every instance.
 */
package com.microblink.camera.ui.internal

import com.microblink.FrameResults
import com.microblink.MerchantRecognizerResult
import com.microblink.core.FloatType
import com.microblink.core.internal.PricingUtils

internal class ScanCharacteristicsOptionMapper(private val options: List<ScanCharacteristicsOption>) {

    private fun createReceiptDataItem(key: ScanCharacteristicsOption,
                                      frameResults: FrameResults?,
                                      merchantResults: MerchantRecognizerResult?): ScanCharacteristicItem {

        // An option with no entry in the map gets null here, so its item is marked not found.
        val dataItem: Any? = map[key]?.invoke(frameResults, merchantResults)
        return ScanCharacteristicItem(key, isValidFrameResult(key, dataItem))
    }

    private fun isValidFrameResult(key: ScanCharacteristicsOption, dataItem: Any?): Boolean {
        return when (key) {
            // TOTAL counts only when the value is a FloatType that PricingUtils.valid accepts.
            // Every other option counts as found as soon as its value is non-null.
            ScanCharacteristicsOption.TOTAL -> dataItem != null && dataItem is FloatType && PricingUtils.valid(dataItem)
            else -> dataItem != null
        }
    }

    internal fun mapReceiptDataItemFromFrameResult(frameResults: FrameResults?, merchantResult: MerchantRecognizerResult?): List<ScanCharacteristicItem> {
        // The output keeps the order and any duplicates of options. With both arguments null,
        // every reader returns null, so every item is marked not found.
        return options.map { createReceiptDataItem(it, frameResults, merchantResult) }
    }

    /**
     * For MERCHANT, a non-null name from the merchant recognizer takes precedence over the frame's
     * merchant name.
     */
    companion object {
        // Reads the value of each option from the frame results or the merchant result
        private val map = mapOf(
                ScanCharacteristicsOption.DATE to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.receiptDate()
                },

                ScanCharacteristicsOption.TOTAL to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.total()
                },

                ScanCharacteristicsOption.MERCHANT to { frameResults: FrameResults?, merchantResult: MerchantRecognizerResult? ->
                    merchantResult?.name ?: frameResults?.merchantName()
                },

                ScanCharacteristicsOption.SUBTOTAL to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.subtotal()
                },

                ScanCharacteristicsOption.STORE_ADDRESS to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.storeAddress()
                },

                ScanCharacteristicsOption.STORE_CITY to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.storeCity()
                },

                ScanCharacteristicsOption.STORE_COUNTRY to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.storeCountry()
                },

                ScanCharacteristicsOption.STORE_STATE to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.storeState()
                },

                ScanCharacteristicsOption.STORE_ZIP to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.storeZip()
                },

                ScanCharacteristicsOption.STORE_PHONE to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.storePhone()
                },

                ScanCharacteristicsOption.TIME to { frameResults: FrameResults?, _: MerchantRecognizerResult? ->
                    frameResults?.receiptTime()
                }
        )
    }
}
