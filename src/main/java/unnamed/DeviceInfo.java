/*
 * Keeps a context and asks it for the power and location managers on each call instead of caching
 * them; each cast matches the service name it requests.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;

/**
 * The device's system services that the proximity SDK reads.
 */
public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public PowerManager getPowerManager() {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
