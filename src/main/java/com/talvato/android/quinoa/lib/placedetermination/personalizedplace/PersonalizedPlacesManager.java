/*
 * Holds the QuinoaContext and GeofenceManager given at construction, both final, so a manager
 * stays tied to one geofence manager and its store.
 */
package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;

/**
 * The user's personal places (home, work), fenced through the geofence manager.
 */
public class PersonalizedPlacesManager {
    private final QuinoaContext quinoaContext;
    private final GeofenceManager geofenceManager;

    public PersonalizedPlacesManager(QuinoaContext quinoaContext, GeofenceManager geofenceManager) {
        this.quinoaContext = quinoaContext;
        this.geofenceManager = geofenceManager;
    }
}
