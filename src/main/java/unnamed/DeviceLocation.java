/*
 * Copies latitude, longitude and provider out of a platform Location at construction, so later
 * changes to that mutable fix never reach it.
 */
package unnamed;

import android.location.Location;

/**
 * A location fix of the device, as the fence checks read it.
 */
public final class DeviceLocation {
    public final double latitude;
    public final double longitude;
    public final String provider;

    public DeviceLocation(Location fix) {
        this.latitude = fix.getLatitude();
        this.longitude = fix.getLongitude();
        this.provider = fix.getProvider();
    }
}
