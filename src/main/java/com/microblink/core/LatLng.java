/*
 * Holds a latitude and longitude in two public final doubles, set once and not checked for range.
 */
package com.microblink.core;

import androidx.annotation.Keep;

@Keep
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
