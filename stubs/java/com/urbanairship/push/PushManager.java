// Stand-in for Airship's com.urbanairship.push.PushManager: the user's opt-in to notifications and the
// listeners of push messages. The push transport (the push provider and Airship's servers) is not
// rebuilt: a push message that arrives is handed in with deliver(message), and Airship posts no
// notification of its own for it.
package com.urbanairship.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private boolean userNotificationsEnabled;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();

    /**
     * Only stores the flag; Airship's also updates the channel's registration with its servers.
     */
    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    /** A push message arrives on the device. */
    public void deliver(PushMessage message) {
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, false);
        }
    }
}
