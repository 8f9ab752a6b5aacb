/*
 * Copies latitude, longitude, accuracy and fix time out of a Location at construction, so later
 * changes to that Location do not reach these final fields.
 */
package unnamed;

import android.location.Location;

/**
 * A location fix of the device as the proximity SDK keeps it.
 */
public final class Source2 {
    public final double latitude;
    public final double longitude;
    public final float horizontalAccuracy;
    public final long timestamp;

    public Source2(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        horizontalAccuracy = location.getAccuracy();
        timestamp = location.getTime();
    }
}
