/*
 * Groups endpoint paths into three fixed sets, exposed read-only through accessor functions. A
 * path may belong to more than one set.
 */
package com.microblink.core.internal

object LicensingPaths {

    private const val RETAILER_IDENTIFICATION_SEARCH_PATH = "/api/retailer_identifications/search_v2"
    private const val RECEIPT_IMAGES_PATH = "/api/receipt_images"

    /**
     * The retailer-identification search and receipt-images paths come from the shared constants,
     * so each one also appears in another set.
     */
    private val pii: Set<String> = setOf(
        RETAILER_IDENTIFICATION_SEARCH_PATH,
        RECEIPT_IMAGES_PATH,
        "/parse_receipt.php"
    )

    private val inScan: Set<String> = setOf(
        RETAILER_IDENTIFICATION_SEARCH_PATH,
        "/api/merchant_detections/long_tail",
        "/api/stores/lookup",
        "/api/products/product_percentage_lookup",
        "/json/AbnDetails.aspx",
        "/api/products/product_intelligence_lookup",
        "/api/receipts/duplicate_search_v2",
        "/api/v2/promotions/validate_receipt"
    )

    private val saveData: Set<String> = setOf(
        RECEIPT_IMAGES_PATH,
        "/api/receipts"
    )

    /**
     * Each accessor returns the same set instance on every call, and nothing here changes it.
     */
    fun inScan(): Set<String> = inScan

    fun pii(): Set<String> = pii

    fun saveData(): Set<String> = saveData

}
