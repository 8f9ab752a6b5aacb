package com.talvato.android.quinoa.lib.surveys.external;

import java.util.Objects;

/**
 * The app's choices for the survey notifications: the channel they go to.
 */
public class NotificationPrefs {
    public static final NotificationPrefs INVALID_NOTIFICATION_PREFS = new NotificationPrefs(null);

    private final String channelId;

    public NotificationPrefs(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotificationPrefs && Objects.equals(channelId, ((NotificationPrefs) o).channelId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelId);
    }
}
