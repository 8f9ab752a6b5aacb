/*
 * Holds the sensors part of the config as ConfigProvider decodes it with Gson; ConfigProvider
 * returns null rather than this when that part is missing.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.components.SensorConfigSettings;

/**
 * The config the SDK holds: its sensor settings.
 */
public class ConfigSettingsStatusResult {
    private final SensorConfigSettings sensorConfigSettings;

    public ConfigSettingsStatusResult(SensorConfigSettings sensorConfigSettings) {
        this.sensorConfigSettings = sensorConfigSettings;
    }

    public SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }
}
