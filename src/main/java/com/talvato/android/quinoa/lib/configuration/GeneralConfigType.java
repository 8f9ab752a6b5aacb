/*
 * Constant names are the keys looked up under the config's general object.
 */
package com.talvato.android.quinoa.lib.configuration;

/**
 * The sections of the SDK's general config.
 */
public enum GeneralConfigType {
    HEARTBEAT,
    NOTIFICATION,
    FOREGROUND_SERVICE,
    LOCATION_PERMISSION_CHECKER,
    REAL_TIME_SURVEYS
}
