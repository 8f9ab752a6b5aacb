/*
 * Immutable value: all four fields are final and set once by the constructor. VisitDetector reads
 * the last arrival as one, and VisitRecorder copies its latitude, longitude, accuracy and time
 * into the recorded visit as the visit's place and start.
 */
package com.talvato.android.quinoa.lib.visit;

/**
 * A location as the visit detector keeps it (stored as JSON): where, how accurately, and when (unix ms).
 */
public class LocationWrapper {
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long time;

    public LocationWrapper(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }
}
