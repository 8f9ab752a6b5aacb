package com.talvato.android.quinoa.lib.geofences;

/**
 * The geometry of the SDK's geofences.
 */
public class GeofenceCalculator {
}
