/*
 * Holds a server-defined place with up to two fence shapes; either fence field may be null, so a
 * caller checks the polygon first and falls back to the circle.
 */
package com.qsl.faar.protocol;

/**
 * A place as the proximity server defines it: its identifier and its fence, a polygon or else a
 * circle.
 */
public class Place {
    private String identifier;
    private GeoFenceCircle geoFenceCircle;
    private GeoFencePolygon geoFencePolygon;

    public String getIdentifier() {
        return identifier;
    }

    public GeoFenceCircle getGeoFenceCircle() {
        return geoFenceCircle;
    }

    public GeoFencePolygon getGeoFencePolygon() {
        return geoFencePolygon;
    }
}
