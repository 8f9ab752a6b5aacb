/*
 * Starts or stops geofencing as settings change. It registers for three setting keys and passes
 * itself to the client's d, and each callback then funnels into updateGeofencing. That method
 * reads the enabled and permitted flags, the system airplane-mode setting and the client's i(). It
 * drives two shared singletons, GeofenceManager and the GeofenceController instance.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.ralrelix.sdk.locationsettings.d;

public final class GeofenceSettingsManager extends SettingsManagerBase implements SettingsListener {
    public static final Logger2 LOG = new Logger2(GeofenceSettingsManager.class.getName());
    public final d geofenceClient;

    public GeofenceSettingsManager(Context context, ConfigProvider geofenceInstance, PermissionSettings settings, d client) {
        super(context, settings);
        this.geofenceClient = client;
        this.geofenceClient.d(this);
        settings.registerListener(this, "android_flp_update_interval_millis");
        settings.registerListener(this, "android_place_geofence_enabled");
        settings.registerListener(this, "android_user_location_geofence_mode");
    }

    /**
     * Returns GeofenceController.instance as is; the null check creates nothing, so the result can
     * be null.
     */
    public final GeofenceController getGeofenceInstance() {
        if (GeofenceController.instance == null) {
            GeofenceController.LOG.getClass();
        }
        return GeofenceController.instance;
    }

    @Override
    public final void onAirplaneModeChanged(Boolean state) {
        // Only true acts, with a non-forced update; false or null leave geofencing unchanged.
        if (state != null) {
            if (state) {
                LOG.getClass();
                updateGeofencing(false);
                return;
            }
            LOG.getClass();
            return;
        }
        LOG.getClass();
    }

    @Override
    public final void onSettingChanged(String id, Object value) {
        if (id != null) {
            switch (id) {
                case "android_place_geofence_enabled":
                case "android_flp_update_interval_millis":
                case "android_user_location_geofence_mode":
                    // Interval and mode changes force removeAllThenRetry even when a geofencer is
                    // already active.
                    updateGeofencing(true);
                    break;
                default:
                    break;
            }
            // These two ids are not among the three keys registered here, and they trigger only a
            // non-forced update.
            if ("allowGeofence".equals(id) || "overrideGeofence".equals(id)) {
                updateGeofencing(false);
            }
        }
    }

    @Override
    public final void onLocationServicesDisabled() {
        updateGeofencing(false);
    }

    public final void updateGeofencing(boolean forceUpdate) {
        LOG.getClass();
        // Boolean.TRUE.equals treats a null i() as false. Example: when enabled, airplane_mode_on
        // is 0, permitted and i() is TRUE with both geofencers idle, removeAllThenRetry is called
        // whatever forceUpdate is. With one geofencer active and forceUpdate false, nothing
        // happens.
        if (isEnabled() && Settings.System.getInt(contentResolver, "airplane_mode_on", 0) == 0 && isPermitted() && Boolean.TRUE.equals(this.geofenceClient.i())) {
            if (!GeofenceManager.getInstance().isActive() && !getGeofenceInstance().isActive()) {
                GeofenceManager.getInstance().removeAllThenRetry();
            } else if (forceUpdate) {
                GeofenceManager.getInstance().removeAllThenRetry();
            }
        } else {
            // Any failed condition stops whichever geofencer is active: the controller through a
            // ClearTask and the manager by removing all geofences.
            if (getGeofenceInstance().isActive()) {
                GeofenceController controller = getGeofenceInstance();
                controller.new ClearTask().call();
            }
            if (GeofenceManager.getInstance().isActive()) {
                GeofenceManager.getInstance().removeAllGeofences();
            }
        }
    }
}
