// Stand-in for Airship's com.urbanairship.push.PushManager: the user's opt-in to notifications.
package com.urbanairship.push;

public class PushManager {
    private boolean userNotificationsEnabled;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }
}
