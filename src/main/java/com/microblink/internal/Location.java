/*
 * An immutable latitude and longitude pair; both are final and set once in the constructor.
 */
package com.microblink.internal;

/**
 * A place on the map, for lookups near it.
 */
public final class Location {
    public final double latitude;
    public final double longitude;

    public Location(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
