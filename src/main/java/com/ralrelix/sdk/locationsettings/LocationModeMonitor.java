package com.ralrelix.sdk.locationsettings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.ralrelix.internal.receiver.GimbalBroadcastReceiver;

import unnamed.AppLogger;
import unnamed.WeakIterator;
import unnamed.CallbackRegistry;
import unnamed.ConfigHolder;
import unnamed.LocationModeCallback;

/**
 * Monitors the device location mode setting and notifies registered callbacks
 * when it changes.
 */
public final class LocationModeMonitor extends CallbackRegistry {

    public static final AppLogger logger = new AppLogger(LocationModeMonitor.class.getName());

    public ConfigHolder locationHandler;
    public Context context;
    public LocationModeReceiver receiver;

    public LocationModeMonitor(ConfigHolder locationHandler1, Context context1) {
        this.locationHandler = locationHandler1;

        this.context = context1;
    }

    @Override
    public final void start() {
        // Each start creates and registers a new receiver, and stop unregisters it.
        receiver = new LocationModeReceiver(locationHandler, context);
        receiver.register();
    }

    @Override
    public final void stop() {
        // Calling stop before start, or twice, does nothing.
        if (receiver != null) {
            receiver.unregister();
        }
        receiver = null;

    }

    /**
     * Returns the current location mode setting.
     *
     * @return Integer holding location mode, or null if the setting is not found
     */
    public final Integer getLocationMode() {
        Integer locationMode = null;
        try {
            // This throws SettingNotFoundException when the setting is absent, and that case is
            // reported as null.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            // setting not available; the mode stays null
        }
        return locationMode;
    }

    /**
     * Returns whether location is enabled, that is whether the location mode is not off.
     *
     * @return Boolean holding location settings, or null if the mode is unknown
     */
    public final Boolean isLocationEnabled() {
        Boolean isEnabled;
        Integer current_mode = getLocationMode();
        if (current_mode != null) {
            // 0 is LOCATION_MODE_OFF. Every other mode counts as enabled.
            isEnabled = current_mode != 0;
        } else {
            isEnabled = null;
        }
        return isEnabled;
    }

    public final class LocationModeReceiver extends GimbalBroadcastReceiver {
        public static final String LOCATION_MODE_CHANGED = "android.location.MODE_CHANGED";

        public LocationModeReceiver(ConfigHolder h, Context context) {
            super(h, context, new IntentFilter(LOCATION_MODE_CHANGED));
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LOCATION_MODE_CHANGED.equals(action)) {
                Integer locationMode = getLocationMode();
                // This uses the same rule as isLocationEnabled. Callbacks get null when the mode
                // cannot be read, so they must accept null.
                Boolean enabled = locationMode != null ? Boolean.valueOf(locationMode != 0) : null;
                // Notify every registered callback of the new state
                WeakIterator iterator = (WeakIterator) LocationModeMonitor.this.iterator();
                while (iterator.hasNext()) {
                    // The element is read before advance moves the iterator on.
                    Object callback = iterator.current;
                    iterator.advance();
                    ((LocationModeCallback) callback).onLocationModeChanged(enabled);
                }
            }
        }
    }
}
