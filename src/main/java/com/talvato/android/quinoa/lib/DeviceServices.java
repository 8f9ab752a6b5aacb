/*
 * Answers point-in-time questions about the device for the rest of the library: battery, power
 * saving, connectivity and Wi-Fi, location settings and permissions, Google Play services,
 * notifications, standby bucket, airplane mode and a persistent user ID. Every query reads through
 * the QuinoaContext given to the constructor, which supplies the Context and system managers. The
 * user ID lives in multi-process shared preferences under the file SenseUser and key senseUserId.
 * getSenseId creates one on first use, while generateAndSaveSenseId always replaces it. Many
 * checks catch exceptions, trace them and fall back to false, null or -1.
 */
package com.talvato.android.quinoa.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.battery.BatteryLevelQueryableComponent;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;

import java.util.UUID;

/**
 * Queries the state and services of the device.
 */

public class DeviceServices {
    /**
     * Static, so every instance shares one tracer for the warnings and errors these queries
     * report.
     */
    private static final Tracer TRACER = new Tracer(DeviceServices.class.getSimpleName());
    private static final float ONE_HUNDRED_PERCENT = 100.0f;

    private QuinoaContext quinoaContext;

    public DeviceServices(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    private String createAndStoreNewUserId(SharedPreferences senseUserSharedPrefs) {
        String newUserId = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = senseUserSharedPrefs.edit();
        editor.putString("senseUserId", newUserId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the returned ID can be read back immediately in this process.
        editor.apply();

        return newUserId;
    }

    /**
     * Determines the app standby bucket assigned to the app
     *
     * @return an integer denoting the assigned app standby bucket, 0 if unavailable.
     */
    public int determineAppStandbyBucket() {
        int appStandbyBucket = 0;
        // The standby bucket API exists only from Android P (API 28); on older releases, and when
        // the manager is missing, the result stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) quinoaContext.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager != null) {
                appStandbyBucket = usageStatsManager.getAppStandbyBucket();
            }
        }
        return appStandbyBucket;
    }

    /**
     * Generate a new UserID, save it and return it
     */
    public String generateAndSaveSenseId() {
        // Overwrites any stored ID unconditionally, unlike getSenseId which keeps an existing one.
        return createAndStoreNewUserId(quinoaContext.getMultiProcessSharedPreferences("SenseUser"));
    }

    /**
     * Returns AdvertisingIdClient.Info object containing information about the advertising ID
     * for the given Context, or null if it can't be retrieved.
     */
    public AdvertisingIdClient.Info getAdvertisingIdClientInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception ex) {
            TRACER.traceWarning("Error while getting AdvertisingIdClient.Info", ex);
        }
        return null;
    }

    /**
     * Query battery level (from 0.0 to 100.0 - percentage)
     */
    public float getBatteryLevel() {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to future ones.
        Intent batteryIntent = quinoaContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level != -1 && scale != -1) {
            // Scales the level to a percentage: level 45 on scale 100 gives 45.0, and level 3 on
            // scale 4 gives 75.0. A result of -1.0 signals that either extra is missing.
            return (((float) level / (float) scale) * ONE_HUNDRED_PERCENT);
        }

        return -1.0f;
    }

    /**
     * Returns the version of the installed Google Play services, or -1 if it isn't found
     */
    public int getGooglePlayServicesVersion() {
        try {
            android.content.pm.PackageInfo pInfo = quinoaContext.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Reads the versionCode of the com.google.android.gms package; a missing package
            // raises NameNotFoundException and yields -1.
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            TRACER.traceError(ex);
        }

        return -1;
    }

    /**
     * Get the current Location Permission state
     */
    public String getLocationPermission(PermissionChecker permissionChecker) {
        String permissionState = "Deny";
        // Background access wins: granted background location gives Always regardless of
        // foreground. Otherwise granted foreground gives While, and neither gives Deny.
        if (!permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext())) {
            if (permissionChecker.isForegroundLocationGranted(quinoaContext.getContext())) {
                permissionState = "While";
            }
        } else {
            permissionState = "Always";
        }
        return permissionState;
    }

    /**
     * Gets the last active notification whose id equals splitPoint
     */
    public Notification getNotification(int splitPoint) {
        NotificationManager nManager = getNotificationManager();
        StatusBarNotification[] notifications = nManager.getActiveNotifications();

        Notification current;
        Notification result = null;

        // The loop does not stop at the first match, so with several notifications sharing the id
        // the last one in the array is returned. The result is null when none match or the list is
        // empty.
        for (StatusBarNotification n : notifications) {
            if (n.getId() == splitPoint) {
                current = n.getNotification();
                result = current;
            }
        }
        return result;
    }

    /**
     * Gets the NotificationManager instance
     */
    private NotificationManager getNotificationManager() {
        return quinoaContext.getNotificationManager();
    }

    /**
     * Get current Sense user ID
     */
    public String getSenseId() {
        SharedPreferences senseUserSharedPrefs = quinoaContext.getMultiProcessSharedPreferences("SenseUser");
        String existingUserId = senseUserSharedPrefs.getString("senseUserId", null);
        // An empty string counts as missing too, so both null and empty stored values are replaced
        // by a new random UUID.
        if (TextUtils.isEmpty(existingUserId)) {
            //no stored value, so generate a new one
            return createAndStoreNewUserId(senseUserSharedPrefs);
        } else {
            return existingUserId;
        }
    }

    public boolean getActivityRecognitionPermission(PermissionChecker permissionChecker) {
        return permissionChecker.isActivityRecognitionGranted(quinoaContext.getContext());
    }

    public BatteryLevelQueryableComponent getBatteryLevelQueryableComponent(AppContext appContext) {
        return new BatteryLevelQueryableComponent(appContext);
    }

    public PowerManager getPowerManager() {
        return (PowerManager) quinoaContext.getContext().getSystemService(Context.POWER_SERVICE);
    }

    /**
     * @return true if connected to the battery power saving mode, false if not
     */
    public boolean isBatteryPowerSaving() {
        PowerManager powerManager = getPowerManager();
        // A missing PowerManager is reported as not saving power.
        if (powerManager != null) {
            return powerManager.isPowerSaveMode();
        }
        return false;
    }

    /**
     * Verifies the connectivity of the device.
     */
    public boolean isConnectionValid() {
        ConnectivityManager connectivityManager = quinoaContext.getConnectivityManager();
        // All three conditions must hold; a null active network short-circuits to false before
        // isAvailable or isConnected is called.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Checks if Google Play Services is available on the device.
     */
    public boolean isGooglePlayServicesAvailable() {
        try {
            // Only a SUCCESS result counts; any other status code, such as a missing or outdated
            // Play services install, returns false.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(quinoaContext.getContext()) == ConnectionResult.SUCCESS;
        } catch (Exception ex) {
            TRACER.traceWarning("Is Google Play Services available failed", ex);
        } catch (NoSuchMethodError ex) {
            TRACER.traceError(new Exception(ex));
        }

        return false;
    }

    /**
     * Checks if device GPS provider is enabled or not
     */
    public boolean isGpsEnabled() {
        try {
            LocationManager locationManager = quinoaContext.getLocationManager();
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            TRACER.traceWarning("Is Gps enabled failed", ex);
        }
        return false;
    }

    /**
     * Checks if the device location mode is anything but off
     */
    public boolean isLocationServicesEnabled() {
        try {
            Context context = quinoaContext.getContext();
            // The two-argument getInt throws when the setting is absent, which lands in the catch
            // and returns false; mode 0 is the off mode.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != 0;
        } catch (Exception ex) {
            TRACER.traceWarning("Is location services enabled failed", ex);
        }

        return false;
    }

    /**
     * Checks if Network provider is enabled or not
     */
    public boolean isNetworkLocationProviderEnabled() {
        try {
            LocationManager locationManager = quinoaContext.getLocationManager();
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            TRACER.traceWarning("Is network location enabled failed", ex);
        }

        return false;
    }

    /**
     * check if Wifi network is connected
     */
    public boolean isWifiConnected() {
        try {
            ConnectivityManager connectivityManager = quinoaContext.getConnectivityManager();
            // Looks at the Wi-Fi network specifically, whether or not it is the active one. A null
            // NetworkInfo for Wi-Fi throws inside the try and the generic catch reports it as
            // false.
            return connectivityManager == null ? false : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        } catch (SecurityException ex) {
            TRACER.trace("ACCESS_NETWORK_STATE permission is missing in AndroidManifest.xml");
            return true; // assume connected when the network state can't be read
        } catch (Exception ex) {
            TRACER.trace("Error retrieving Wifi status");
        }

        return false;
    }

    /**
     * Check if Wifi AP is connected
     */
    public boolean isWifiConnectedToAp() {
        try {
            ConnectivityManager connectivityManager = quinoaContext.getConnectivityManager();
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();

            // Unlike isWifiConnected, this asks whether the currently active network is of Wi-Fi
            // type, so Wi-Fi that is connected but not active yields false.
            return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception ex) {
            TRACER.traceWarning("Error retrieving Wifi AP status", ex);
        }

        return false;
    }

    /**
     * check if Wifi is enabled
     */
    public boolean isWifiEnabled() {
        try {
            // A null WifiManager or any failure reading it falls to the catch and returns false.
            return quinoaContext.getWifiManager().isWifiEnabled();
        } catch (Exception ex) {
            TRACER.traceWarning("Error retrieving Wifi enabled status", ex);
        }

        return false;
    }

    /**
     * @return the target SDK version code
     */
    public int getTargetSdkVersion() {
        return quinoaContext.getContext().getApplicationInfo().targetSdkVersion;
    }

    public boolean isAirplaneMode() {
        // A missing airplane-mode setting reads as the default 0, that is, off; any nonzero value
        // means on.
        return Settings.Global.getInt(quinoaContext.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
