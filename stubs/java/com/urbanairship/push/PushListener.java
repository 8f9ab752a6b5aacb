// Stand-in for Airship's com.urbanairship.push.PushListener: told of each push message that arrives.
package com.urbanairship.push;

public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
