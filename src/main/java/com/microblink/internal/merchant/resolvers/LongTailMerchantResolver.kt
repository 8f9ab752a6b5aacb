/*
 * Asks the long-tail merchant service for a merchant using the guessed name plus address, city,
 * state, zip and phone. It returns a LongTailMerchant only for a successful response with a
 * non-empty merchant name.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.internal.StringUtils
import com.microblink.core.internal.services.LongTailMerchant
import com.microblink.core.internal.services.LongTailMerchantServiceImpl
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.logcat.LogcatManager

internal class LongTailMerchantResolver(
    private val merchantMatchGuess: String?,
    private val address: String?,
    private val city: String?,
    private val state: String?,
    private val zip: String?,
    private val phone: String?
) : MerchantResolver<Merchant.LongTailMerchant> {

    override fun resolveMerchant(): Merchant.LongTailMerchant? {
        // A new service instance is created on each call, and the nullable guess and address parts
        // are passed through as given.
        return LongTailMerchantServiceImpl().merchant(
            LongTailMerchant(
                merchantMatch = merchantMatchGuess,
                address = address,
                city = city,
                state = state,
                zip = zip,
                phone = phone,
            )
        )?.run {
            try {
                // An unsuccessful response, a missing detection or a null or empty name each yield
                // null.
                takeIf { it.success() }?.merchantDetection()?.merchantName()
                    ?.takeIf {
                        !StringUtils.isNullOrEmpty(it)
                    }?.let {
                        Merchant.LongTailMerchant(it)
                    }
            } catch (e: Exception) {
                // Exceptions thrown while reading the response are logged and turned into null.
                // Exceptions from the service call itself are outside this try.
                LogcatManager.event().exception { e }
                null
            }
        }
    }
}
