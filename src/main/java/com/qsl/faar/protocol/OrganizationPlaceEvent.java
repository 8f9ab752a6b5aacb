/*
 * Filled field by field through setters and offering no getters; the two ids are boxed Longs and
 * may stay null, while coordinates and time are 0 until set.
 */
package com.qsl.faar.protocol;

/**
 * A place event as the proximity SDK reports it for an organization: "AT" or "LEFT" a place at a
 * time and position.
 */
public class OrganizationPlaceEvent {
    private Long organizationId;
    private Long placeId;
    private double latitude;
    private double longitude;
    private String type;
    private long time;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the string as given, with no check against the two event kinds.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
