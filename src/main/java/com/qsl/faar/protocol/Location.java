/*
 * A fence point in degrees, equal to another only when both latitude and longitude match exactly,
 * so it can serve as a map key or set member.
 */
package com.qsl.faar.protocol;

/**
 * A point of a fence, in degrees.
 */
public class Location {
    private double latitude;
    private double longitude;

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

    @Override
    public boolean equals(Object other) {
        return other instanceof Location && ((Location) other).latitude == latitude && ((Location) other).longitude == longitude;
    }

    /**
     * Combines the hashes of both coordinates, so two locations holding the same two doubles hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
