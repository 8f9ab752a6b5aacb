/*
 * Answers whether specific runtime permissions are granted. Each check is delegated to
 * PermissionUtils, and the activity recognition permission name is chosen by API level.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.Manifest;
import android.content.Context;
import android.os.Build;

public class PermissionChecker {
    public static final String REASON_LOCATION_PERMISSION_DENIED = "location_permission_denied";
    /**
     * Activity recognition became a platform permission at API 29; earlier releases use the Google
     * Play services permission name below.
     */
    public static final String ACTIVITY_RECOGNITION_PERMISSION_API_29 = "android.permission.ACTIVITY_RECOGNITION";
    public static final String ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";

    private final PermissionUtils permissionUtils;
    private final boolean isDebugMode;

    public PermissionChecker(PermissionUtils permissionUtils, boolean isDebugMode) {
        this.permissionUtils = permissionUtils;
        this.isDebugMode = isDebugMode;
    }

    /**
     * Example: on API 29 or higher the android.permission name is checked; on API 28 the
     * com.google.android.gms one is.
     */
    public boolean isActivityRecognitionGranted(Context context) {
        return Build.VERSION.SDK_INT >= 29
                ? isPermissionGranted(context, ACTIVITY_RECOGNITION_PERMISSION_API_29)
                : isPermissionGranted(context, ACTIVITY_RECOGNITION_PERMISSION);
    }

    /**
     * Every public check funnels through here into the injected PermissionUtils.
     */
    private boolean isPermissionGranted(Context context, String permission) {
        return permissionUtils.isPermissionGranted(context, permission);
    }

    public boolean isAccessWifiStateGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public boolean isBackgroundLocationGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public boolean isChangeWifiStateGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.CHANGE_WIFI_STATE);
    }

    /**
     * Only fine location counts as foreground here, so an app holding just coarse location reports
     * false.
     */
    public boolean isForegroundLocationGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
