/*
 * Holds a receipt decoded from JSON by Gson, together with its nested product and promotion
 * records. Each property's SerializedName sets its JSON key, which sometimes differs from the
 * Kotlin name. Renaming a property therefore keeps the mapping, but changing a key breaks it.
 * Every property has a default, so a key missing from the JSON leaves an empty string, zero, false
 * or an empty list. All three classes implement Serializable, so a whole receipt, lists included,
 * can pass through Java serialization.
 */
package com.teltelin.answer.pojo.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//Model Object for Receipt details
class Receipt : Serializable {

    /**
     * The JSON key is all lowercase while the property is camel-cased, and Gson matches on the
     * annotation alone.
     */
    @SerializedName("subtotal")
    var subTotal: Float = 0.toFloat()

    @SerializedName("total")
    var total: Float = 0.toFloat()

    @SerializedName("registerId")
    var registerId: String = ""

    @SerializedName("taxes")
    var taxes: Float = 0.toFloat()

    /**
     * Declaring the concrete ArrayList type keeps the field's type itself Serializable and makes
     * Gson build an ArrayList when reading.
     */
    @SerializedName("duplicateBlinkReceiptIds")
    var duplicateBlinkReceiptIds: ArrayList<String> = ArrayList()

    /**
     * The JSON keys shorten the word to "Promos", while both lists share the Promotion class
     * below.
     */
    @SerializedName("qualifiedPromos")
    var qualifiedPromotions: ArrayList<Promotion> = ArrayList()

    @SerializedName("unqualifiedPromos")
    var unqualifiedPromotions: ArrayList<Promotion> = ArrayList()

    @SerializedName("storeZip")
    var storeZip: String = ""

    @SerializedName("storeCountry")
    var storeCountry: String = ""

    @SerializedName("foundBottomEdge")
    var foundBottomEdge: Boolean = false

    @SerializedName("foundTopEdge")
    var foundTopEdge: Boolean = false

    @SerializedName("serverLookupsCompleted")
    var serverLookupsCompleted: Boolean = false

    @SerializedName("subtotalMatches")
    var subtotalMatches: Boolean = false

    /**
     * On reading, Gson accepts either "isDuplicate" or "duplicate" for this field, but on writing
     * it emits only "isDuplicate".
     */
    @SerializedName("isDuplicate", alternate = ["duplicate"])
    var isDuplicate: Boolean = false

    @SerializedName("storePhone")
    var storePhone: String = ""

    @SerializedName("receiptDate")
    var receiptDate: String = ""

    @SerializedName("receiptTime")
    var receiptTime: String = ""

    @SerializedName("merchantName")
    var merchantName: String = ""

    @SerializedName("storeState")
    var storeState: String = ""

    @SerializedName("storeAddress")
    var storeAddress: String = ""

    @SerializedName("cashierId")
    var cashierId: String = ""

    @SerializedName("transactionId")
    var transactionId: String = ""

    @SerializedName("ocrConfidence")
    var ocrConfidence: Float = 0.toFloat()

    @SerializedName("storeCity")
    var storeCity: String = ""

    /**
     * The key spells "ID" in capitals while the property uses "Id", and the annotation keeps them
     * matched.
     */
    @SerializedName("blinkReceiptID")
    var blinkReceiptId: String = ""

    @SerializedName("products")
    var products: ArrayList<Products> = ArrayList()


    /**
     * Quantity and the prices are Float, so fractional quantities such as 1.5 are held as read.
     */
    class Products : Serializable {

        @SerializedName("fullPrice")
        var fullPrice: Float = 0.toFloat()

        @SerializedName("priceAfterCoupons")
        var priceAfterCoupons: Float = 0.toFloat()

        @SerializedName("quantity")
        var quantity: Float = 0.toFloat()

        @SerializedName("totalPrice")
        var totalPrice: Float = 0.toFloat()

        @SerializedName("unitPrice")
        var unitPrice: Float = 0.toFloat()

        @SerializedName("productDescription")
        var productDescription: String = ""

        @SerializedName("productNumber")
        var productNumber: String = ""

        @SerializedName("brand")
        var brand: String = ""

        @SerializedName("size")
        var size: String = ""

        @SerializedName("upc")
        var upc: String = ""

        @SerializedName("productName")
        var productName: String = ""

        @SerializedName("category")
        var category: String = ""

        @SerializedName("imageUrl")
        var imageUrl: String = ""

    }

    class Promotion : Serializable {
        /**
         * Both numbers are Long, and an absent key reads as 0.
         */
        @SerializedName("rewardValue")
        var rewardValue: Long = 0

        @SerializedName("errorCode")
        var errorCode: Long = 0

        @SerializedName("slug")
        var slug: String = ""

        @SerializedName("rewardCurrency")
        var rewardCurrency: String = ""

        @SerializedName("errorMessage")
        var errorMessage: String = ""

        @SerializedName("relatedProductIndexes")
        var relatedProductIndexes: ArrayList<Int> = ArrayList()

        /**
         * Each inner list is read from a nested JSON array of numbers that Gson converts to Int
         * values.
         */
        @SerializedName("qualifications")
        var qualifications: ArrayList<ArrayList<Int>> = ArrayList()
    }

}
