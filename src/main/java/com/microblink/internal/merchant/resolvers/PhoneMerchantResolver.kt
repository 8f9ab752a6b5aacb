/*
 * Runs a store lookup keyed by the matched phone number, city, state and raw OCR lines, then maps
 * the detection to a PhoneMerchant with PhoneMerchantMapper.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.mapper.PhoneMerchantMapper
import com.microblink.internal.phone.PhoneMatch
import com.microblink.internal.services.lookup.StoreLookupRequest
import com.microblink.internal.services.merchants.MerchantLookupProcess

class PhoneMerchantResolver(
    private val phoneMatch: PhoneMatch?,
    private val rawResults: ArrayList<String>?,
    private val city: String?,
    private val state: String?,
    private val merchantLookupProcess: MerchantLookupProcess,
    private val mapper: PhoneMerchantMapper = PhoneMerchantMapper()
) : MerchantResolver<Merchant.PhoneMerchant> {

    override fun resolveMerchant(): Merchant.PhoneMerchant? = merchantLookupProcess.execute(
        StoreLookupRequest()
            .phoneNumber(phoneMatch?.phoneNumber())
            .city(city)
            .state(state)
            .rawResults(rawResults)
    ).run {
        // A null lookup result throws NullPointerException here rather than returning null. A
        // result without a merchantResult still maps to null.
        mapper.transform(this!!)
    }
}
