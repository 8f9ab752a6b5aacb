/*
 * Keeps the SDK's flags in one SharedPreferences store named SdkManager, obtained from
 * QuinoaContext, and builds per-feature config objects from ConfigProvider's general config.
 * Writes use commit, so a value is stored before the call returns and a read later in the same
 * flow sees it. Start is recorded in two steps: saveStartCalled when start is called, and
 * saveSdkStarted once the SDK actually runs.
 */
package com.talvato.android.quinoa.lib;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.configuration.LocationPermissionCheckerConfig;
import com.talvato.android.quinoa.lib.configuration.RealTimeSurveysConfig;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

/**
 * The SDK's saved state (started, start called, debug mode) and its per-feature config.
 */
public class SdkManager {
    public static final String SDK_MANAGER_STORE = "SdkManager";
    /**
     * These key names are stored on the device, so renaming one loses the values saved under the
     * old name.
     */
    private static final String KEY_STARTED = "sdk_started";
    private static final String KEY_START_CALLED = "start_called";
    private static final String KEY_DEBUG = "debug_mode";
    private static final String KEY_SHOW_SURVEY_NOTIFICATIONS = "show_survey_notifications";
    private static final String KEY_SURVEY_NOTIFICATION_ICON = "survey_notification_icon";
    /**
     * One key per service: the service name is appended, so a service named X saves under
     * real_service_start_time_X.
     */
    private static final String KEY_REAL_SERVICE_START_TIME_PREFIX = "real_service_start_time_";

    private final SharedPreferences preferences;
    private final ConfigProvider configProvider = ConfigProvider.INSTANCE;

    public SdkManager(QuinoaContext quinoaContext) {
        preferences = quinoaContext.getMultiProcessSharedPreferences(SDK_MANAGER_STORE);
    }

    public boolean isSdkStarted() {
        return preferences.getBoolean(KEY_STARTED, false);
    }

    public boolean isInDebugMode() {
        return preferences.getBoolean(KEY_DEBUG, false);
    }

    public boolean hasStartBeenCalled() {
        return preferences.getBoolean(KEY_START_CALLED, false);
    }

    public boolean canShowSurveyNotifications() {
        // Defaults to true when nothing was saved, unlike the other flags.
        return preferences.getBoolean(KEY_SHOW_SURVEY_NOTIFICATIONS, true);
    }

    public int getSurveyNotificationIcon() {
        return preferences.getInt(KEY_SURVEY_NOTIFICATION_ICON, 0);
    }

    void saveStartCalled(boolean isDebugMode) {
        // Writes both flags in one commit, so start-called and debug mode change together.
        preferences.edit().putBoolean(KEY_START_CALLED, true).putBoolean(KEY_DEBUG, isDebugMode).commit();
    }

    /**
     * Milliseconds of wall-clock time since the named service's last saved start; 0 before its first.
     */
    public long getRealServiceStartInterval(String serviceName) {
        long lastStart = preferences.getLong(KEY_REAL_SERVICE_START_TIME_PREFIX + serviceName, 0L);
        // Example: a start saved at 1,000,000 and read at 1,060,000 gives 60,000 ms.
        return lastStart == 0L ? 0L : System.currentTimeMillis() - lastStart;
    }

    public void saveRealServiceStartTime(String serviceName) {
        // Stores the current wall-clock time, overwriting the previous start of the same service.
        preferences.edit().putLong(KEY_REAL_SERVICE_START_TIME_PREFIX + serviceName, System.currentTimeMillis()).commit();
    }

    void saveSdkStarted(boolean started) {
        // Written with true by start once the permission check passes, and with false by stop.
        preferences.edit().putBoolean(KEY_STARTED, started).commit();
    }

    public ForegroundServiceConfig getForegroundServiceConfig() {
        // Builds a new object on each call from the current general config, so nothing cached here
        // goes stale after a config refresh.
        return new ForegroundServiceConfig(
                configProvider.getGeneralConfigValue(GeneralConfigType.FOREGROUND_SERVICE, "enabled", false),
                configProvider.getGeneralConfigValue(GeneralConfigType.FOREGROUND_SERVICE, "notificationIconId", 0));
    }

    public LocationPermissionCheckerConfig getLocationPermissionCheckerConfig() {
        // Reads only the whileInUseEnabled flag of the location permission checker group.
        return new LocationPermissionCheckerConfig(new LocationPermissionCheckerConfig.Settings(
                configProvider.getGeneralConfigValue(GeneralConfigType.LOCATION_PERMISSION_CHECKER,
                        "whileInUseEnabled", false)));
    }

    public RealTimeSurveysConfig getRealTimeSurveysConfig() {
        return new RealTimeSurveysConfig(new com.talvato.android.quinoa.lib.configuration.RealTimeSurveysSettings(
                configProvider.getGeneralConfigValue(GeneralConfigType.REAL_TIME_SURVEYS, "enabled", false),
                configProvider.getGeneralConfigValue(GeneralConfigType.REAL_TIME_SURVEYS,
                        "surveyNotificationsEnabled", true)));
    }
}
