/*
 * A plain holder: the constructor keeps the Date and map references as passed, so a caller
 * changing either afterwards changes what log later writes.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.components.EventTypes;

import java.util.Date;
import java.util.Map;

/**
 * One logged event: its type, its time and its details.
 */
public class GenericEventData {
    private final Date eventTime;
    private final EventTypes eventType;
    private final Map<String, String> details;

    public GenericEventData(Date eventTime, EventTypes eventType, Map<String, String> details) {
        this.eventTime = eventTime;
        this.eventType = eventType;
        this.details = details;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public EventTypes getEventType() {
        return eventType;
    }

    public Map<String, String> getDetails() {
        return details;
    }
}
