package com.talvato.android.quinoa.lib;

import android.os.Build;

import java.util.concurrent.TimeUnit;

public final class BuildConfig {
    public static final String HONEYBADGER_KEY = "HONEYBADGER_API_KEY";
    public static final String VERSION_NAME = "5.0.5";
    public static final int VERSION_CODE = 505;
    public static final String LIBRARY_PACKAGE_NAME = "com.talvato.android.quinoa.lib";
    public static final String BUILD_TYPE = "release";
    public static final long DEFAULT_CONFIG_UPDATE_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(12);
    public static final long DEFAULT_ERROR_UPLOAD_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(24);
    public static final long DEFAULT_EVENT_UPLOAD_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(8);
    public static final long DEFAULT_HEARTBEAT_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(1);
    public static final long DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(3);
    public static final long DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(48);
    public static final long DEFAULT_USER_ID_GUARD_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(12);
    public static final long DEFAULT_PERSONALIZED_PLACES_IDENTIFY_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(24);
    public static final long DEFAULT_FOREGROUND_SERVICE_RUNTIME_THRESHOLD_SECS = TimeUnit.HOURS.toSeconds(3);
    public static final long DEFAULT_VISIT_ANNOTATION_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(8);
    public static final long DEVICE_CHARGING_CHECKER_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(1);
    public static final long FOREGROUND_SERVICE_CHECKER_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(1);
    public static final int GCM_TASK_FIRST_FIRE_MIN_SECS = (int) TimeUnit.SECONDS.toSeconds(5);
    public static final boolean DEBUG = false;

    public static final int MIN_SUPPORTED_ANDROID_VERSION = Build.VERSION_CODES.KITKAT;
}
