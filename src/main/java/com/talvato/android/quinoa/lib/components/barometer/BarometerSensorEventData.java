/*
 * Captures one barometer reading from a wrapped sensor event as a BAROMETER event at a single
 * instant. It writes the pressure, accuracy and sensor time as JSON fields.
 */
package com.talvato.android.quinoa.lib.components.barometer;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.helpers.MathHelper;

import java.io.IOException;
import java.util.Date;

/**
 * One pressure reading (the event's first value), with its accuracy and the sensor's time in milliseconds.
 */
public class BarometerSensorEventData extends BaseEventData {
    private static final Tracer TRACER = new Tracer(BarometerSensorEventData.class.getSimpleName());

    private final float pressure;
    private final int accuracy;
    private final long sensorTime;

    /**
     * Start and end are both the given instant. values[0] is read at construction, so a wrapper
     * with an empty values array throws here.
     */
    public BarometerSensorEventData(SensorEventWrapper sensorEventWrapper, Date when) {
        super(when, when, EventTypes.BAROMETER);
        this.pressure = sensorEventWrapper.getValues()[0];
        this.accuracy = sensorEventWrapper.getAccuracy();
        this.sensorTime = sensorEventWrapper.getSensorTimeInMillis();
    }

    public float getPressure() {
        return pressure;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            // Names are written into an object the caller has already begun, because JsonWriter
            // rejects name() outside an object. For example, accuracy 3 and sensor time 5000 write
            // "accuracy": 3, "sensor_time": 5000.
            writer.name("pressure").value(MathHelper.toDouble(pressure))
                    .name("accuracy").value(accuracy)
                    .name("sensor_time").value(sensorTime);
        } catch (IOException e) {
            // Write failures are logged, not rethrown.
            TRACER.traceError(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart eventVisitDataPart) {
        // This event's own fields go first, then the visit part's, all in one object.
        writeDetails(writer);
        eventVisitDataPart.writeDetails(writer);
    }
}
