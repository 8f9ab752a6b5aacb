/*
 * Keys each component's JSON settings by name; the field has no initializer, so getComponents
 * returns null until it is filled.
 */
package com.talvato.android.quinoa.lib.components;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The sensor section of the SDK's config: one settings object per sensor component, by name.
 */
public class SensorConfigSettings {
    private Map<String, JsonObject> components;

    public Map<String, JsonObject> getComponents() {
        return components;
    }
}
