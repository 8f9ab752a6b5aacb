/*
 * Holds a pickup request's place UUID, attributes and customer ID behind getters. The private
 * constructor means only this class can create instances, and builder() hands out a new
 * PickupRequestBuilder.
 */
package com.ralrelix.android;

import androidx.annotation.NonNull;

import com.ralrelix.proguard.Keep;

import java.util.Map;

public class PickupRequest implements Keep {

    private String placeUuid;
    private Map<String, String> attributes;
    private String customerId;

    private PickupRequest() {
    }

    public static PickupRequestBuilder builder() {
        return new PickupRequestBuilder();
    }

    public static class PickupRequestBuilder {

    }

    @NonNull
    public String getPlaceUuid() {
        return placeUuid;
    }

    public String getCustomerId() {
        return customerId;
    }


    @NonNull
    public Map<String, String> getAttributes() {
        return attributes;
    }
}
