// Stand-in for Airship's com.urbanairship.analytics.CustomEvent: a named event the app tracks.
package com.urbanairship.analytics;

import com.urbanairship.UAirship;

public class CustomEvent {
    private final String eventName;

    private CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    /** Adds the event to Airship's analytics. */
    public void track() {
        UAirship.shared().getAnalytics().addEvent(this);
    }

    public static class Builder {
        private final String eventName;

        Builder(String eventName) {
            this.eventName = eventName;
        }

        public CustomEvent build() {
            return new CustomEvent(eventName);
        }
    }
}
