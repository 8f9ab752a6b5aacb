/*
 * Gives the straight-line distance in metres between a device fix and the center of a circular
 * geofence, using the platform's distance calculation.
 */
package unnamed;

import android.location.Location;

import com.qsl.faar.protocol.GeoFenceCircle;

public final class CircleFenceChecker {

    /**
     * Distance in metres from the point to the circle's center.
     */
    public final float distanceToCenter(GeoFenceCircle circle, DeviceLocation point) {
        // With only one slot, the platform fills in the distance and leaves out the bearings.
        float[] results = new float[1];
        Location.distanceBetween(circle.getLatitude(), circle.getLongitude(), point.latitude, point.longitude, results);
        return results[0];
    }
}
