/*
 * Immutable event holding one battery level reading, with the same date used for both timestamps
 * of the base event and the BATTERY_INFO type. Equality and hashing extend the base class's with
 * the level, and writeDetails emits the level as a JSON field named level.
 */
package com.talvato.android.quinoa.lib.components.battery;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.helpers.MathHelper;

import java.io.IOException;
import java.util.Date;

public class BatteryLevelSensorEventData extends BaseEventData {

    private static final Tracer TRACER = new Tracer(BatteryLevelSensorEventData.class.getSimpleName());
    private final float level;

    public BatteryLevelSensorEventData(Date timeStamp, float level) {
        super(timeStamp, timeStamp, EventTypes.BATTERY_INFO);
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryLevelSensorEventData)) return false;
        if (!super.equals(o)) return false;

        BatteryLevelSensorEventData that = (BatteryLevelSensorEventData) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so equality
        // follows bit-level ordering rather than ==.
        if (Float.compare(that.level, level) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The != test is false for both +0.0f and -0.0f, so both hash to 0; every other value
        // hashes to its raw bits.
        result = 31 * result + (level != +0.0f ? Float.floatToIntBits(level) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BatteryLevelSensorEventData{" +
                "level=" + level +
                "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            writer.name("level").value(MathHelper.toDouble(level));
        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart eventVisitDataPart) {
        writeDetails(writer);
        eventVisitDataPart.writeDetails(writer);
    }

    public float getLevel() {
        return level;
    }
}
