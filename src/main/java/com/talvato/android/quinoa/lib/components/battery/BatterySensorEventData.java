/*
 * Immutable event recording one battery broadcast outcome: the event type chosen by
 * BatteryEventProducer and the charge fraction at that moment. The collection date is used for
 * both base timestamps, under the BATTERY_EVENT type. writeDetails emits the type and level as
 * JSON fields, and equality and hashing add both to the base class's.
 */
package com.talvato.android.quinoa.lib.components.battery;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.io.IOException;
import java.util.Date;

public class BatterySensorEventData extends BaseEventData {

    private static final Tracer TRACER = new Tracer(BatterySensorEventData.class.getSimpleName());

    private final BatteryEventType batteryEventType;
    private final float batteryLevel;

    public BatterySensorEventData(Date collected, BatteryEventType batteryEventType, float batteryLevel) {
        super(collected, collected, EventTypes.BATTERY_EVENT);
        this.batteryEventType = batteryEventType;
        this.batteryLevel = batteryLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatterySensorEventData)) return false;
        if (!super.equals(o)) return false;

        BatterySensorEventData that = (BatterySensorEventData) o;

        if (batteryEventType != that.batteryEventType) return false;
        if (Float.compare(that.batteryLevel, batteryLevel) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (batteryEventType != null ? batteryEventType.hashCode() : 0);
        // Float's hashCode is its raw bits, which agrees with Float.compare in equals, so -0.0 and
        // 0.0 hash differently just as they compare unequal.
        result = 31 * result + new Float(batteryLevel).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BatterySensorEventData{" +
                "batteryEventType=" + batteryEventType +
                "batteryLevel=" + batteryLevel +
                "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            // batteryEventType must be non-null here, since its event name is read directly.
            writer.name("battery_event").value(batteryEventType.getEventName());
            writer.name("battery_level").value(batteryLevel);
        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart locationEventVisitDataPart) {
        // Writes this event's own fields first, then the given part's fields into the same JSON
        // object.
        writeDetails(writer);
        locationEventVisitDataPart.writeDetails(writer);
    }

    public BatteryEventType getBatteryEventType() {
        return batteryEventType;
    }
}
