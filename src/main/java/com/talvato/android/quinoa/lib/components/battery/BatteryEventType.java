/*
 * Names the battery states and actions that can be recorded, each with the lowercase text written
 * for it and returned by getEventName; for example, BATTERY_PLUGGED_USB is written as
 * "plugged_usb".
 */
package com.talvato.android.quinoa.lib.components.battery;

/**
 * The battery events that the battery broadcasts give, by the name they are recorded under.
 */
public enum BatteryEventType {
    ACTION_BATTERY_LOW("battery_low"),
    ACTION_BATTERY_OKAY("battery_okay"),
    BATTERY_PLUGGED_AC("plugged_ac"),
    BATTERY_PLUGGED_USB("plugged_usb"),
    BATTERY_STATUS_CHARGING("charging"),
    BATTERY_STATUS_DISCHARGING("discharging"),
    BATTERY_STATUS_FULL("full"),
    BATTERY_STATUS_NOT_CHARGING("not_charging"),
    BATTERY_STATUS_UNKNOWN("unknown");

    private final String eventName;

    BatteryEventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
