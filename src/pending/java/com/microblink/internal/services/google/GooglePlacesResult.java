/*
 * Mutable holder carrying Google place data to a mapper: a list of per-place responses, a single
 * lookup response and a phone number. Each has a chainable setter that returns this and a getter
 * of the same name. GooglePlacesRepository sets only the response list.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

//==     Specific for Google      ==//
public class GooglePlacesResult {
    private List<GooglePlaceResponse> responses;
    private GoogleLookupResponse response;
    private String phoneNumber;

    public String phoneNumber() {
        return phoneNumber;
    }

    public GoogleLookupResponse response() {
        return response;
    }

    public List<GooglePlaceResponse> responses() {
        return responses;
    }

    public GooglePlacesResult phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public GooglePlacesResult response(GoogleLookupResponse response) {
        this.response = response;
        return this;
    }

    /**
     * The list is kept as passed, not copied, so changes the caller makes later show through
     * responses().
     */
    public GooglePlacesResult responses(List<GooglePlaceResponse> responses) {
        this.responses = responses;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // The phone number is printed under the label "number", and null fields print as "null".
        return "GooglePlacesResult{" +
                "responses=" + responses +
                ", response=" + response +
                ", number='" + phoneNumber + '\'' +
                '}';
    }
}
