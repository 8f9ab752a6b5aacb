package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;

/**
 * How a survey notification alerts the user, by the config's name for it; an unknown name alerts in every way.
 */
public enum SurveyNotificationAlertType {
    ALL(Notification.DEFAULT_ALL),
    SOUND(Notification.DEFAULT_SOUND),
    VIBRATE(Notification.DEFAULT_VIBRATE),
    LIGHTS(Notification.DEFAULT_LIGHTS),
    SILENT(0);

    private final int defaults;

    SurveyNotificationAlertType(int defaults) {
        this.defaults = defaults;
    }

    public int getDefaults() {
        return defaults;
    }

    public static SurveyNotificationAlertType fromName(String name) {
        for (SurveyNotificationAlertType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return ALL;
    }
}
