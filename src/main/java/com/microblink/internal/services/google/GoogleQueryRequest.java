/*
 * Mutable holder for a Google text query around a location: query text, API key, search radius and
 * a Location. Each is set through a chainable setter that returns this and read through a getter
 * of the same name.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.internal.Location;

//==     Specific to Google      ==//
public class GoogleQueryRequest {
    private String query;
    private String apiKey;
    /**
     * Zero means no radius has been set; the setter stores any int it is given, with no range
     * check.
     */
    private int radius = 0;
    private Location location;

    public String apiKey() {
        return this.apiKey;
    }

    public Location location() {
        return this.location;
    }

    public String query() {
        return this.query;
    }

    public int radius() {
        return this.radius;
    }

    public GoogleQueryRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public GoogleQueryRequest location(Location location) {
        this.location = location;
        return this;
    }

    public GoogleQueryRequest query(String query) {
        this.query = query;
        return this;
    }

    public GoogleQueryRequest radius(int radius) {
        this.radius = radius;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // All four fields are listed, the API key included, and a null location prints as "null".
        return "GoogleQueryRequest{" +
                "query='" + query + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", radius=" + radius +
                ", location=" + location +
                '}';
    }
}
