/*
 * No state and an empty constructor, so every instance behaves alike.
 */
package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

/**
 * Tells whether a location may be one of the user's own places.
 */
public class LocationForPersonalizedPlaceChecker {
    public LocationForPersonalizedPlaceChecker() {
    }
}
