/*
 * An immutable record that VisitEventsManager stores and reads back through Gson by field name.
 * Renaming or retyping a field therefore leaves that field at its default for visits already kept
 * on the device.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

/**
 * One recorded visit: where the user arrived, when they arrived and left, what told the departure, and the ids
 * that tie the visit's other records to it.
 */
public class VisitEventData {
    private final String eventId;
    private final long visitId;
    private final String parentCorrelationId;
    /**
     * userId and accuracy have no getters, so they reach storage only through Gson's reflection on
     * the fields.
     */
    private final String userId;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    /**
     * The arrival and departure times are plain longs; nothing here checks that departure follows
     * arrival.
     */
    private final long arrivalTime;
    private final long departureTime;
    private final String departureTrigger;

    public VisitEventData(String eventId, long visitId, String parentCorrelationId, String userId, double latitude,
                          double longitude, float accuracy, long arrivalTime, long departureTime,
                          String departureTrigger) {
        this.eventId = eventId;
        this.visitId = visitId;
        this.parentCorrelationId = parentCorrelationId;
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.departureTrigger = departureTrigger;
    }

    public String getEventId() {
        return eventId;
    }

    public long getVisitId() {
        return visitId;
    }

    public String getParentCorrelationId() {
        return parentCorrelationId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public String getDepartureTrigger() {
        return departureTrigger;
    }
}
