/*
 * Carries an app's id for a sensor component; there is no getter, so only toString shows the id.
 */
package com.talvato.android.quinoa.lib.components;

/**
 * The app that a sensor component collects for, by its id.
 */
public class AppContext {
    private final String appId;

    public AppContext(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "AppContext{appId='" + appId + "'}";
    }
}
