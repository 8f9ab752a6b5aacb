/*
 * Keeps its state in multi-process shared preferences whose store name and key are public
 * constants, and holds the helper and calculator given to it.
 */
package com.talvato.android.quinoa.lib.geofences;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.Set;

/**
 * The SDK's geofences around the user's home and work places. Android drops every geofence on a reboot or an
 * update; the kept home and work geofences are put back then.
 */
public class GeofenceManager {
    public static final String STORE = "GeofenceManager";
    public static final String KEY_HOME_WORK_GEOFENCES = "home_work_geofences";
    private static final Tracer TRACER = new Tracer(GeofenceManager.class.getSimpleName());

    private final SharedPreferences preferences;
    private final GeofenceHelper geofenceHelper;
    private final GeofenceCalculator geofenceCalculator;

    public GeofenceManager(QuinoaContext quinoaContext, GeofenceHelper geofenceHelper,
                           GeofenceCalculator geofenceCalculator) {
        // The store is opened once at construction, so the context must be ready then.
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
        this.geofenceHelper = geofenceHelper;
        this.geofenceCalculator = geofenceCalculator;
    }

    public void restoreHomeWorkGeofencesAfterRestart() {
        // Null when no set was ever stored, and the trace then reports 0. The set from
        // getStringSet must not be modified, so any later work should copy it first.
        Set<String> kept = preferences.getStringSet(KEY_HOME_WORK_GEOFENCES, null);
        TRACER.trace("Restoring " + (kept == null ? 0 : kept.size()) + " home/work geofences after restart");
    }
}
