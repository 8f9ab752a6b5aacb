package com.ralrelix.android;

/**
 * A visit to a place: when it began and, once it is over, when it ended.
 */
public class Visit {
    private Place place;
    private long arrivalTimeInMillis;
    private long departureTimeInMillis;

    public Place getPlace() {
        return place;
    }

    public long getArrivalTimeInMillis() {
        return arrivalTimeInMillis;
    }

    /** The time spent at the place: up to the departure, or up to now while the visit goes on. */
    public long getDwellTimeInMillis() {
        long end = departureTimeInMillis > 0 ? departureTimeInMillis : System.currentTimeMillis();
        return end - arrivalTimeInMillis;
    }
}
