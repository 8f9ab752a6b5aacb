/*
 * Reduces a GPS status to three numbers when constructed, so later changes to that status don't
 * show here.
 */
package com.talvato.android.quinoa.lib.components.gpsStatus;

import android.location.GpsSatellite;
import android.location.GpsStatus;

/**
 * What a GPS status tells: the satellites in view, those used in the fix, and the time to first fix.
 */
public class GpsStatusWrapper {
    private int satellitesInView;
    private int satellitesInFix;
    private final int timeToFirstFix;

    public GpsStatusWrapper(GpsStatus gpsStatus) {
        // A null status leaves all three counts at 0.
        timeToFirstFix = gpsStatus == null ? 0 : gpsStatus.getTimeToFirstFix();
        if (gpsStatus != null) {
            // Every listed satellite counts as in view, and those used in the fix also count
            // toward the fix: 8 satellites with 5 used give 8 and 5.
            for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                satellitesInView++;
                if (satellite.usedInFix()) {
                    satellitesInFix++;
                }
            }
        }
    }

    public int getSatellitesInView() {
        return satellitesInView;
    }

    public int getSatellitesInFix() {
        return satellitesInFix;
    }

    public int getTimeToFirstFix() {
        return timeToFirstFix;
    }
}
