/*
 * An immutable reading that PostVisitRecorderBuilder turns into one CSV row per event. The
 * two-argument constructor leaves the sensor wrapper null, and writeDetails then writes only the
 * time and the two ids.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.helpers.CsvWriter;

/**
 * One reading of a high-frequency sensor, written as a CSV row: the time it was received, then (for a sensor
 * reading) the sensor's time, its accuracy and its values, then the visit's correlation ids.
 */
public class BaseHighFrequencySensorEventData implements IHaveEventData {
    private final EventTypes eventType;
    private final long eventTime;
    private final SensorEventWrapper sensorEventWrapper;

    public BaseHighFrequencySensorEventData(EventTypes eventType, long eventTime) {
        this(eventType, eventTime, null);
    }

    public BaseHighFrequencySensorEventData(EventTypes eventType, long eventTime, SensorEventWrapper sensorEventWrapper) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.sensorEventWrapper = sensorEventWrapper;
    }

    public EventTypes getEventType() {
        return eventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public SensorEventWrapper getSensorEventWrapper() {
        return sensorEventWrapper;
    }

    /**
     * Adds fields but never ends the row; the caller calls endRow. Example: a wrapper with three
     * values gives eight fields (time, sensor time, accuracy, three values, two ids), and no
     * wrapper gives three, so row lengths differ by sensor.
     */
    public void writeDetails(CsvWriter writer, EventVisitDataPart visitDataPart) {
        writer.write(eventTime);
        if (sensorEventWrapper != null) {
            writer.write(sensorEventWrapper.getSensorTimeInMillis());
            writer.write(sensorEventWrapper.getAccuracy());
            for (float value : sensorEventWrapper.getValues()) {
                // Float.toString keeps the float's shortest form, such as 0.45 rather than a
                // widened double.
                writer.write(Float.toString(value));
            }
        }
        writer.write(visitDataPart.getCorrelationId());
        writer.write(visitDataPart.getParentCorrelationId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eventType=" + eventType + ", eventTime=" + eventTime
                + ", sensorEventWrapper=" + sensorEventWrapper + '}';
    }
}
