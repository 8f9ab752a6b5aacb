/*
 * Keeps the geofencing client and event logger handed in; both are final, so one helper stays tied
 * to one client for its whole life.
 */
package com.talvato.android.quinoa.lib.geofences;

import com.google.android.gms.location.GeofencingClient;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/**
 * Adds and removes the SDK's geofences through Play services' geofencing client, logging what happens.
 */
public class GeofenceHelper {
    private final GeofencingClient geofencingClient;
    private final GeneralEventLogger generalEventLogger;

    public GeofenceHelper(GeofencingClient geofencingClient, GeneralEventLogger generalEventLogger) {
        this.geofencingClient = geofencingClient;
        this.generalEventLogger = generalEventLogger;
    }
}
