/*
 * Holds a circular fence read from the proximity server: a center in degrees and a radius in
 * metres that, being an Integer, may be null.
 */
package com.qsl.faar.protocol;

/**
 * A circular fence: its center and its radius in metres.
 */
public class GeoFenceCircle {
    private double latitude;
    private double longitude;
    private Integer radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Integer getRadius() {
        return radius;
    }
}
