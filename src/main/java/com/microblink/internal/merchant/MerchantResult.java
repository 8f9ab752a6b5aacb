/*
 * A mutable record of a found merchant: its name, banner and channel, the parts of its store
 * address, place ids from external searches, the fuel-match fields, its source and its confidence.
 * All fields are public, and unset ones keep Java defaults (null, 0, 0f). toString prints only the
 * name, banner, channel, address parts and source.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;

/**
 * A merchant as a lookup or the recognizer engine finds it. The engine fills the fields by name.
 */
public final class MerchantResult {
    public String name;
    public int bannerId;
    public String channel;
    public float channelConfidence;
    public String storeNumber;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String country;
    public String mallName;
    public String yelpId;
    public String googleVicinity;
    public String googlePlaceId;
    public String googleFormattedAddress;
    /**
     * Starts at -1 rather than 0, the same default that MatchTypeWinner.merchantMatchBannerIdFuel
     * uses.
     */
    public int merchantMatchBannerIdIfFuel = -1;
    public String merchantMatchNameIfFuel;
    public String source;
    public float confidence;

    /**
     * The street address, or null when the result has none.
     */
    public String address() {
        // Returns only the street, without city, state or zip;
        // MerchantResultValidatorInvalidStores tests the same street field.
        return street;
    }

    @NonNull
    @Override
    public String toString() {
        return "MerchantResult{name='" + name + "', bannerId=" + bannerId + ", channel='" + channel
                + "', street='" + street + "', city='" + city + "', state='" + state + "', zip='" + zip
                + "', source='" + source + "'}";
    }
}
