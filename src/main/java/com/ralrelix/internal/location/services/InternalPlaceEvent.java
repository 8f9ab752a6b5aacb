/*
 * Records one arrive or depart event: the fence and place it came from, arrival and departure
 * times in milliseconds and the device position. It is a mutable holder filled field by field
 * through setters. Of what is set, the event type, place id, both times and the coordinates can be
 * read back here, while the fence type, fence id, place uuid and InternalPlace are only written.
 */
package com.ralrelix.internal.location.services;

import com.ralrelix.internal.places.InternalPlace;

/**
 * An arrival at or departure from a place, as the proximity SDK records it.
 */
public class InternalPlaceEvent {
    /**
     * The field holding one of these is null until setEventType is called.
     */
    public enum InternalPlaceEventType { ARRIVE_EVENT, DEPART_EVENT }

    /** The kind of fence that a departure was detected by. */
    public enum InternalPlaceEventFenceType { }

    private InternalPlaceEventType eventType;
    private InternalPlaceEventFenceType fenceType;
    private String fenceId;
    private String placeUuid;
    /**
     * Boxed, so an event without a numeric place id carries null here.
     */
    private Long placeId;
    private InternalPlace internalPlace;
    /**
     * Both times stay 0 until their setters run.
     */
    private long arrivalTimeMillis;
    private long departureTimeMillis;
    /**
     * Coordinates are plain doubles, 0 when unset; the setters do no range check.
     */
    private double latitude;
    private double longitude;

    public InternalPlaceEventType getEventType() {
        return eventType;
    }

    public void setEventType(InternalPlaceEventType eventType) {
        this.eventType = eventType;
    }

    public void setFenceType(InternalPlaceEventFenceType fenceType) {
        this.fenceType = fenceType;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setPlaceUuid(String placeUuid) {
        this.placeUuid = placeUuid;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setInternalPlace(InternalPlace internalPlace) {
        this.internalPlace = internalPlace;
    }

    public long getArrivalTimeMillis() {
        return arrivalTimeMillis;
    }

    public void setArrivalTimeMillis(long arrivalTimeMillis) {
        this.arrivalTimeMillis = arrivalTimeMillis;
    }

    public long getDepartureTimeMillis() {
        return departureTimeMillis;
    }

    public void setDepartureTimeMillis(long departureTimeMillis) {
        this.departureTimeMillis = departureTimeMillis;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
