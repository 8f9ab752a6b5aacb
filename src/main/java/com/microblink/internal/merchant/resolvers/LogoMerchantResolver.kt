/*
 * Detects a merchant from a receipt bitmap through LogoRepository. It keeps the detection only
 * above its confidence threshold and keeps the mapped merchant only when it has a non-empty name.
 */
package com.microblink.internal.merchant.resolvers

import android.graphics.Bitmap
import com.microblink.LogoMerchantMapper
import com.microblink.internal.Sdk
import com.microblink.internal.logo.LogoRepository
import com.microblink.internal.merchant.dto.Merchant.LogoMerchant
import com.microblink.logcat.LogcatManager

internal class LogoMerchantResolver(
    private val bitmap: Bitmap,
    private val sdk: Sdk,
    private val logoRepository: LogoRepository = LogoRepository(sdk),
    private val logoMerchantMapper: LogoMerchantMapper = LogoMerchantMapper(logoRepository)
) : MerchantResolver<LogoMerchant> {

    /**
     * Any exception in detection or mapping is logged at debug level and yields null, so a logo
     * failure does not stop the caller.
     */
    override fun resolveMerchant() = try {
        // A detection below the confidence threshold ends the chain with null before mapping is
        // attempted.
        logoRepository.detection(bitmap)?.takeIf {
            it.aboveConfidenceThreshold()
        }?.let { detection ->
            logoMerchantMapper.transform(detection)?.takeIf { merchant ->
                !merchant.name.isNullOrEmpty()
            }?.let { merchant ->
                LogoMerchant(
                    name = merchant.name,
                    channel = merchant.channel,
                    bannerId = merchant.bannerId,
                    confidence = merchant.confidence
                )
            }
        }
    } catch (e: Exception) {
        LogcatManager.event().debug { "Logo merchant resolver exception: $e" }
        null
    }
}
