// Stand-in for Airship's com.urbanairship.analytics.Analytics: keeps the tracked events on the device
// (Airship's servers, which would receive them, are not rebuilt).
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private final List<CustomEvent> events = new ArrayList<>();

    public synchronized void addEvent(CustomEvent event) {
        events.add(event);
    }
}
