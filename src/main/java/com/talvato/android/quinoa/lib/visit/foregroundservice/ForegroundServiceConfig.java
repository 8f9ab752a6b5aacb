/*
 * Immutable pair read through SdkManager.getForegroundServiceConfig.
 * TravelAndArrivalForegroundService uses notificationIconId as its notification's small icon and
 * falls back to its default drawable when the id is 0.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice;

/**
 * Whether the SDK may run its foreground service, and the icon of its notification (0: none given).
 */
public class ForegroundServiceConfig {
    private final boolean enabled;
    private final int notificationIconId;

    public ForegroundServiceConfig(boolean enabled, int notificationIconId) {
        this.enabled = enabled;
        this.notificationIconId = notificationIconId;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getNotificationIconId() {
        return notificationIconId;
    }
}
