/*
 * Supplies a location source. A value stored through setLastLocation wins; otherwise the network
 * provider's last known fix is read through a LocationManager that is fetched lazily from
 * DeviceInfo. Listeners are forwarded to LocationStore.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

public final class LocationProvider implements ChainedSource {
    public final LocationStore locationStore;
    public DeviceInfo systemLocationSource;
    public PermissionChecker2 permissionChecker;
    public LocationManager locationManager;
    public Source2 lastLocation;

    public LocationProvider(LocationStore locationStore, DeviceInfo info, PermissionChecker2 checker) {
        this.locationStore = locationStore;
        this.systemLocationSource = info;
        this.permissionChecker = checker;
    }

    @Override
    public final synchronized void setLastLocation(Source2 location) {
        this.lastLocation = location;
    }

    @Override
    public final void setSource(Listener listener) {
        if (listener != null) {
            locationStore.addListener(listener);
        }
    }

    @Override
    public final synchronized Source2 getSource() {
        // With nothing stored, the first call only fetches the manager and returns null. A later
        // call with permission wraps the network fix in a new Source2 without storing it. Without
        // permission, the call drops the manager so it is fetched again next time.
        if (this.lastLocation == null) {
            if (this.locationManager == null) {
                this.locationManager = this.systemLocationSource.getLocationManager();
            } else if (this.permissionChecker.hasPermission()) {
                Location location = this.locationManager.getLastKnownLocation("network");
                if (location != null) {
                    return new Source2(location);
                }
            } else {
                this.locationManager = null;
            }
        }
        return this.lastLocation;
    }
}
