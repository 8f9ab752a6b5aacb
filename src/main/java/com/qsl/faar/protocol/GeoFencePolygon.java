/*
 * Holds a polygon fence as an ordered list of corner locations, read by index from 0 up to
 * numberOfPoints() minus one.
 */
package com.qsl.faar.protocol;

import java.util.List;

/**
 * A polygon fence: its corners in order, the ring closed or not.
 */
public class GeoFencePolygon {
    private List<Location> locations;

    public int numberOfPoints() {
        return locations.size();
    }

    public Location getLocationAtIndex(int index) {
        return locations.get(index);
    }
}
