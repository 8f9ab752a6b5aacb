/*
 * A read-only view of a store search: street, city and state, plus an optional location, a radius
 * and a service key. GoogleServiceUtils.createQueryMap adds the location bias and the radius only
 * when the location is non-null, so a radius with no location is never sent.
 */
package com.microblink.internal.merchant;

import com.microblink.internal.Location;

/**
 * A store search by street address near a place.
 */
public final class AddressSearchRequest {
    private String street;
    private String city;
    private String state;
    private Location location;
    private int radius;
    private String apiKey;

    public String street() {
        return street;
    }

    public String city() {
        return city;
    }

    public String state() {
        return state;
    }

    public Location location() {
        return location;
    }

    public int radius() {
        return radius;
    }

    public String apiKey() {
        return apiKey;
    }
}
