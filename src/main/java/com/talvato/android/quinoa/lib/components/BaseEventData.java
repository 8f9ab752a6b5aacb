/*
 * Holds the type, start time and end time that every component event shares, and leaves each
 * subclass to write its own JSON fields, with or without a visit part after them.
 */
package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.events.IHaveEventData;

import java.util.Date;

/**
 * One event of a sensor component: its type, when it started and ended, and its own fields (writeDetails).
 */
public abstract class BaseEventData implements IHaveEventData {
    private final Date startTime;
    private final Date endTime;
    private final EventTypes eventType;

    public BaseEventData(Date startTime, Date endTime, EventTypes eventType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventType = eventType;
    }

    public abstract void writeDetails(JsonWriter writer);

    /**
     * Subclasses in this package write their own fields first and then the visit part's fields,
     * all into the same JSON object.
     */
    public abstract void writeDetails(JsonWriter writer, EventVisitDataPart eventVisitDataPart);

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public EventTypes getEventType() {
        return eventType;
    }

    /**
     * Equality checks only the type and the two times, never subclass fields, so two readings of
     * one type at the same instant are equal and collapse into one entry in a hash set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseEventData)) return false;
        BaseEventData that = (BaseEventData) o;
        return eventType == that.eventType && java.util.Objects.equals(startTime, that.startTime)
                && java.util.Objects.equals(endTime, that.endTime);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(startTime, endTime, eventType);
    }

    @Override
    public String toString() {
        return "BaseEventData{startTime=" + startTime + ", endTime=" + endTime + ", eventType=" + eventType + '}';
    }
}
