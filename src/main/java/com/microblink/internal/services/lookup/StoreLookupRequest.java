/*
 * A mutable request passed to store lookups. Each setter stores its value and returns this so that
 * calls chain, and the no-argument method of the same name reads the value back. Nothing is
 * validated: unset references stay null and radius stays 0.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;

import com.microblink.internal.Location;
import com.microblink.internal.phone.PhoneNumber;

import java.util.ArrayList;

/**
 * What a store lookup searches by: a phone number, a store number or an address, with the
 * receipt's city and state and its raw lines.
 */
public final class StoreLookupRequest {
    /**
     * MerchantsLookupProcess sends only number() of this, and only when it is non-null.
     */
    private PhoneNumber phoneNumber;
    private String storeNumber;
    private String address;
    private String city;
    private String state;
    private ArrayList<String> rawResults;
    private String apiKey;
    /**
     * Defaults to 0 when radius(int) is never called.
     */
    private int radius;
    private Location location;

    public StoreLookupRequest phoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PhoneNumber phoneNumber() {
        return phoneNumber;
    }

    public StoreLookupRequest storeNumber(String storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    public String storeNumber() {
        return storeNumber;
    }

    public StoreLookupRequest address(String address) {
        this.address = address;
        return this;
    }

    public String address() {
        return address;
    }

    public StoreLookupRequest city(String city) {
        this.city = city;
        return this;
    }

    public String city() {
        return city;
    }

    public StoreLookupRequest state(String state) {
        this.state = state;
        return this;
    }

    public String state() {
        return state;
    }

    /**
     * Keeps the list itself, not a copy, so later changes by the caller show through here.
     */
    public StoreLookupRequest rawResults(ArrayList<String> rawResults) {
        this.rawResults = rawResults;
        return this;
    }

    public ArrayList<String> rawResults() {
        return rawResults;
    }

    public StoreLookupRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String apiKey() {
        return apiKey;
    }

    public StoreLookupRequest radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int radius() {
        return radius;
    }

    public Location location() {
        return location;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes only the searchable fields. rawResults, apiKey, radius and location are left
        // out of the text.
        return "StoreLookupRequest{phoneNumber=" + phoneNumber + ", storeNumber='" + storeNumber
                + "', address='" + address + "', city='" + city + "', state='" + state + "'}";
    }
}
