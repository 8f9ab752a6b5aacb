/*
 * Copies a merchant match winner onto one receipt, wrapping each text field with a confidence
 * through TypeValueUtils.valueOf. Only the fields the winner actually has are passed on. Absent
 * ones are skipped, so the receipt keeps whatever it held for them.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.dto.Merchant;
import com.microblink.internal.merchant.dto.MerchantAddress;

/**
 * Writes the winning merchant into the receipt: its name, banner, channel and the store it found,
 * over what was read off the receipt.
 */
final class MerchantTransformer {
    @NonNull
    private final Receipt receipt;

    MerchantTransformer(@NonNull final Receipt receipt) {
        this.receipt = receipt;
    }

    /**
     * The merchant name and source are always set; every other field is guarded by a null check or
     * a sentinel check.
     */
    void transform(@NonNull final Merchant.MatchTypeWinner winner) {
        // A confidence of zero or below is treated as full: 0 becomes 100f, while 87.5 stays 87.5.
        // This one value is shared by the name, store number, mall and every address part.
        final float confidence = winner.getConfidence() > 0 ? winner.getConfidence() : 100f;
        receipt.merchantName(TypeValueUtils.valueOf(winner.getName(), confidence));
        receipt.merchantSource(winner.getSource().name());
        // Banner ids of 0 or below are not passed on.
        if (winner.getBannerId() > 0) {
            receipt.detectedBannerId(winner.getBannerId());
        }
        if (winner.getChannel() != null) {
            // The channel uses its own confidence when the winner has one, and the shared value
            // otherwise.
            receipt.channel(TypeValueUtils.valueOf(winner.getChannel(), winner.getChannelConfidence() != null ? winner.getChannelConfidence() : confidence));
        }
        if (winner.getStoreNumber() != null) {
            receipt.storeNumber(TypeValueUtils.valueOf(winner.getStoreNumber(), confidence));
        }
        if (winner.getMallName() != null) {
            receipt.mallName(TypeValueUtils.valueOf(winner.getMallName(), confidence));
        }
        final MerchantAddress address = winner.getAddress();
        if (address != null) {
            if (address.getStreet() != null) receipt.storeAddress(TypeValueUtils.valueOf(address.getStreet(), confidence));
            if (address.getCity() != null) receipt.storeCity(TypeValueUtils.valueOf(address.getCity(), confidence));
            if (address.getState() != null) receipt.storeState(TypeValueUtils.valueOf(address.getState(), confidence));
            if (address.getZipCode() != null) receipt.storeZip(TypeValueUtils.valueOf(address.getZipCode(), confidence));
            if (address.getCountry() != null) receipt.storeCountry(TypeValueUtils.valueOf(address.getCountry(), confidence));
        }
        // A fuel banner id of -1 leaves both fuel fields unset; any other value sets both
        // together.
        if (winner.getMerchantMatchBannerIdFuel() != -1) {
            receipt.merchantMatchBannerIdIfFuel(winner.getMerchantMatchBannerIdFuel());
            receipt.merchantMatchNameIfFuel(winner.getMerchantMatchNameIfFuel());
        }
        if (winner.getYelpId() != null) receipt.yelpId(winner.getYelpId());
        if (winner.getGooglePlaceId() != null) receipt.googlePlaceId(winner.getGooglePlaceId());
    }
}
