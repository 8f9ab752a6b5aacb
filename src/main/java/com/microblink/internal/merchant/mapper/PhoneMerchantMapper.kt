/*
 * Turns a store-lookup detection into a PhoneMerchant by copying the fields of its MerchantResult
 * and grouping the street, city, state, zip and country fields into a MerchantAddress.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.MerchantDetection
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.dto.MerchantAddress

class PhoneMerchantMapper : Mapper<PhoneMerchant, MerchantDetection> {

    override fun transform(source: MerchantDetection): PhoneMerchant? {
       // A detection without a merchantResult maps to null instead of a merchant.
       return source.merchantResult?.let {
           mapMerchant(it)
       }
    }

    /**
     * A missing name becomes an empty string, so a PhoneMerchant is produced even without a name.
     * The address object is built even when every part of it is null.
     */
    private fun mapMerchant(merchantResult: MerchantResult) =
        PhoneMerchant(
            name = merchantResult.name ?: "",
            bannerId = merchantResult.bannerId,
            channel = merchantResult.channel,
            channelConfidence = merchantResult.channelConfidence,
            storeNumber = merchantResult.storeNumber,
            address = MerchantAddress(
                street = merchantResult.street,
                city = merchantResult.city,
                state = merchantResult.state,
                zipCode = merchantResult.zip,
                country = merchantResult.country
            ),
            mallName = merchantResult.mallName,
            yelpId = merchantResult.yelpId,
            googleVicinity = merchantResult.googleVicinity,
            googlePlaceId = merchantResult.googlePlaceId,
            googleFormattedAddress = merchantResult.googleFormattedAddress
        )
}
