/*
 * Mutable holder for a Google place lookup: an API key, a phone number and a list of place ids.
 * Each is set through a chainable setter that returns this and read back through a getter of the
 * same name.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

//==     Specific for Google      ==//
public class GooglePlacesRequest {

    private String apiKey;
    private String phoneNumber;
    private List<String> placesId;

    public String apiKey() {
        return apiKey;
    }

    public GooglePlacesRequest phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public List<String> placesId() {
        return placesId;
    }

    public GooglePlacesRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String phoneNumber() {
        return phoneNumber;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through placesId().
     */
    public GooglePlacesRequest placesId(List<String> arrayId) {
        this.placesId = arrayId;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // The output includes the API key exactly as stored, alongside the ids and phone number.
        return "GooglePlacesRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", placesId=" + placesId +
                ", number='" + phoneNumber + '\'' +
                '}';
    }
}
