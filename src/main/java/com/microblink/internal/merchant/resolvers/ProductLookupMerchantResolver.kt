/*
 * Sends the receipt's OCR products to a product-to-merchant lookup and picks the single
 * best-scoring merchant from the response.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.internal.CollectionUtils
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.dto.Merchant.ProductLookupMerchant
import com.microblink.internal.services.productmerchant.ProductMerchantLookupRepository
import com.microblink.logcat.LogcatManager

internal class ProductLookupMerchantResolver(
    private val products: List<OcrProduct>,
    private val productMerchantLookupRepository: ProductMerchantLookupRepository = ProductMerchantLookupRepository()
) : MerchantResolver<ProductLookupMerchant> {

    override fun resolveMerchant(): ProductLookupMerchant? {
        // An empty or null product list returns null without making the lookup.
        return products.takeIf { !CollectionUtils.isNullOrEmpty(products) }?.let {
            LogcatManager.event().debug { "merchant detector: detect merchant using ocr products" }
            var merchant: ProductLookupMerchant? = null
            var maxConfidence = 0F
            val productLookupResponse = productMerchantLookupRepository.executeProductMerchantLookup(products)
            // The !! throws NullPointerException when the response, its results or the
            // productMerchant list is null.
            productLookupResponse?.results()?.productMerchant()!!.forEach {
                // The score is the probability squared. For example, 0.9 gives 0.81, which passes
                // the 0.8 threshold, while 0.89 gives about 0.792, which fails.
                val overallDetectionConfidence = (it.probability()).times(it.probability())
                // The strict greater-than keeps the first of two equal scores. A candidate without
                // a banner name is never chosen.
                if (it.bannerName() != null && overallDetectionConfidence >= MERCHANT_CONFIDENCE_THRESHOLD
                    && overallDetectionConfidence > maxConfidence
                ) {
                    maxConfidence = overallDetectionConfidence
                    merchant = ProductLookupMerchant(
                        name = it.bannerName(),
                        bannerId = it.bannerId(),
                        confidence = it.probability()
                    )
                }
            }
            // This return leaves resolveMerchant directly from inside the inline let, yielding
            // null when no candidate passed.
            return merchant
        }
    }

    companion object {
        private const val MERCHANT_CONFIDENCE_THRESHOLD = 0.8F

    }
}
