/*
 * An immutable holder whose only state is the settings object given to its constructor.
 */
package com.talvato.android.quinoa.lib.configuration;

public class RealTimeSurveysConfig {
    private final RealTimeSurveysSettings settings;

    public RealTimeSurveysConfig(RealTimeSurveysSettings settings) {
        this.settings = settings;
    }

    public RealTimeSurveysSettings getSettings() {
        return settings;
    }
}
