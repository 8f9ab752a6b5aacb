/*
 * Merges a list of merchant votes from different lookup sources into one MatchTypeWinner. The
 * first vote supplies the winner's name, bannerId and source, and `all` records the source of
 * every vote in list order. Each vote is then applied in turn according to its subtype, copying
 * only the fields that subtype carries. A later vote of the same kind overwrites what an earlier
 * one set.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.Merchant.CSVMerchant
import com.microblink.internal.merchant.dto.Merchant.LogoMerchant
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner
import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.dto.Merchant.ProductLookupMerchant
import com.microblink.internal.merchant.dto.Merchant.RawTextBasedLookup
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant

class MatchTypeWinnerMerchantMapper : Mapper<Merchant.MatchTypeWinner, List<Merchant>> {

    override fun transform(merchantVotes: List<Merchant>): Merchant.MatchTypeWinner {
        // The source of every vote is kept, including votes whose subtype adds no fields below, so
        // `all` shows each participant.
        val allVoters = merchantVotes.map { it.source }

        // The first vote seeds the winner; later votes enrich it by their kind.
        var merchant = merchantVotes.first().run {
            // first() throws NoSuchElementException on an empty list, so callers must pass at
            // least one vote.
            return@run MatchTypeWinner(name = name, bannerId = bannerId, source = source, all = allVoters)
        }

        // The first vote is visited again here, so its subtype-specific fields are applied as well
        // as its name and bannerId.
        merchantVotes.forEach {
            if (it is LogoMerchant) {
                // A logo vote changes channel and channelConfidence only when its own value is
                // non-null. For example, a null channel leaves the earlier channel in place.
                merchant = merchant.copy(
                    channel = it.channel ?: merchant.channel,
                    channelConfidence = it.confidence?.toFloat() ?: merchant.channelConfidence
                )
            } else if (it is PhoneMerchant) {
                // A phone vote replaces its fields outright: its channelConfidence, address and
                // place ids overwrite earlier values even when they are null. Only channel falls
                // back to the current value.
                merchant = merchant.copy(
                    channel = it.channel ?: merchant.channel,
                    channelConfidence = it.channelConfidence,
                    storeNumber = it.storeNumber,
                    address = it.address,
                    mallName = it.mallName,
                    yelpId = it.yelpId,
                    googleVicinity = it.googleVicinity,
                    googlePlaceId = it.googlePlaceId,
                    googleFormattedAddress = it.googleFormattedAddress
                )
            } else if (it is TaxIdMerchant) {
                // The tax-id vote's state and zipCode are stored as stateTaxId and zipTaxId.
                merchant = merchant.copy(
                    stateTaxId = it.state,
                    zipTaxId = it.zipCode
                )
            } else if (it is RawTextBasedLookup) {
                // Raw-text and product-lookup votes both write confidence, so whichever comes
                // later in the list wins.
                merchant = merchant.copy(
                    confidence = it.confidence
                )
            } else if (it is ProductLookupMerchant) {
                merchant = merchant.copy(
                    confidence = it.confidence
                )
            } else if (it is CSVMerchant) {
                merchant = merchant.copy(
                    merchantMatchBannerIdFuel = it.merchantMatchBannerIdFuel,
                    merchantMatchNameIfFuel = it.merchantMatchNameIfFuel
                )
            }
        }

        return merchant
    }
}
