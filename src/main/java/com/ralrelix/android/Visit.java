/*
 * Describes one stay at a Place by arrival and departure times in milliseconds; the dwell time is
 * computed on each call rather than stored, so an ongoing visit's dwell keeps growing.
 */
package com.ralrelix.android;

/**
 * A visit to a place: when it began and, once it is over, when it ended.
 */
public class Visit {
    private Place place;
    private long arrivalTimeInMillis;
    private long departureTimeInMillis;

    /** The departure time is 0 while the visit goes on. */
    public Visit(Place place, long arrivalTimeInMillis, long departureTimeInMillis) {
        this.place = place;
        this.arrivalTimeInMillis = arrivalTimeInMillis;
        this.departureTimeInMillis = departureTimeInMillis;
    }

    public Place getPlace() {
        return place;
    }

    public long getArrivalTimeInMillis() {
        return arrivalTimeInMillis;
    }

    /** The time spent at the place: up to the departure, or up to now while the visit goes on. */
    public long getDwellTimeInMillis() {
        // Example: arrival 1,000 and departure 61,000 give 60,000 ms; with departure 0 the end is
        // the current clock instead.
        long end = departureTimeInMillis > 0 ? departureTimeInMillis : System.currentTimeMillis();
        return end - arrivalTimeInMillis;
    }
}
