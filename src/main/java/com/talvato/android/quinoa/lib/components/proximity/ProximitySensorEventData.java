/*
 * Holds one proximity reading. The distance, accuracy and sensor time come from a
 * SensorEventWrapper, and the caller supplies the sensor's maximum range. equals and hashCode add
 * these four fields to the BaseEventData versions. writeDetails emits them as JSON fields,
 * optionally followed by the fields of an EventVisitDataPart.
 */
package com.talvato.android.quinoa.lib.components.proximity;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.util.Date;

public class ProximitySensorEventData extends BaseEventData {
    private static final Tracer TRACER = new Tracer(ProximitySensorEventData.class.getSimpleName());

    private final float distance;
    private final float maximumRange;
    private final int accuracy;
    private final long sensorTime;

    /**
     * The same Date is passed as both of the first two base arguments. Distance is element 0 of
     * the wrapper's values, so the wrapper must hold at least one value.
     */
    public ProximitySensorEventData(SensorEventWrapper sensorEventWrapper, Date when, float maximumRange) {
        super(when, when, EventTypes.PROXIMITY);
        this.distance = sensorEventWrapper.getValues()[0];
        this.accuracy = sensorEventWrapper.getAccuracy();
        this.sensorTime = sensorEventWrapper.getSensorTimeInMillis();
        this.maximumRange = maximumRange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ProximitySensorEventData that = (ProximitySensorEventData) o;

        // Float.compare counts NaN as equal to itself and -0.0f as different from +0.0f, unlike
        // ==.
        if (Float.compare(that.distance, distance) != 0) {
            return false;
        }
        if (Float.compare(that.maximumRange, maximumRange) != 0) {
            return false;
        }
        if (accuracy != that.accuracy) {
            return false;
        }
        return sensorTime == that.sensorTime;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // -0.0f != +0.0f is false, so both zeros hash to 0. This stays consistent with equals,
        // since unequal objects may share a hash.
        result = 31 * result + (distance != +0.0f ? Float.floatToIntBits(distance) : 0);
        result = 31 * result + (maximumRange != +0.0f ? Float.floatToIntBits(maximumRange) : 0);
        result = 31 * result + accuracy;
        // Folds the long into an int: for sensorTime 2^32 + 5, the high half 1 XOR the low half 5
        // gives 4.
        result = 31 * result + (int) (sensorTime ^ (sensorTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ProximitySensorEventData{" +
                "distance=" + distance +
                ", maximumRange=" + maximumRange +
                ", accuracy=" + accuracy +
                ", sensorTime=" + sensorTime +
                "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter jsonWriter) {
        // Any exception from the writer goes to TRACER and is not rethrown, so the caller
        // continues with whatever fields were already written.
        try {
            jsonWriter.name("distance").value(distance)
                    .name("maximum_range").value(maximumRange)
                    .name("accuracy").value(accuracy)
                    .name("sensor_time").value(sensorTime);
        } catch (Exception ex) {
            TRACER.traceError(ex);
        }
    }

    @Override
    public void writeDetails(JsonWriter jsonWriter, EventVisitDataPart eventDataPart) {
        // Writes its own fields first, then the part's fields, into the same writer.
        writeDetails(jsonWriter);
        eventDataPart.writeDetails(jsonWriter);
    }

    public float getMaximumRange() {
        return maximumRange;
    }
}
