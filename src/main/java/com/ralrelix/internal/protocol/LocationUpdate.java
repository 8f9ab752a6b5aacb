/*
 * Built field by field through setters and sent with a pickup state change: accuracy, coordinates,
 * a timestamp and the time zone offset.
 */
package com.ralrelix.internal.protocol;

/**
 * The device's location sent with a pickup's state change; the time zone offset is in ms.
 */
public class LocationUpdate {
    private float horizontalAccuracy;
    private double latitude;
    private double longitude;
    private long timestamp;
    private int timezoneOffset;

    public void setHorizontalAccuracy(float horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Example: a device two hours ahead of UTC carries 7,200,000 here.
     */
    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }
}
