package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * The device's system services that the proximity SDK reads.
 */
public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
