// Stand-in for Airship's com.urbanairship.push.PushMessage: a push message's alert, title and extras,
// read from the push's payload ("alert", "title" and the message's own keys).
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    private final Bundle payload;

    public PushMessage(Bundle payload) {
        this.payload = payload;
    }

    /**
     * Airship's getAlert reads com.urbanairship.push.ALERT instead of alert.
     */
    public String getAlert() {
        return payload.getString("alert");
    }

    public String getTitle() {
        return payload.getString("title");
    }

    public String getExtra(String key) {
        return payload.getString(key);
    }
}
