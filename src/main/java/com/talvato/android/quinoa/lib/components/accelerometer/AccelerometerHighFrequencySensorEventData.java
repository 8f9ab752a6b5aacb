/*
 * Tags a wrapped accelerometer reading as an ACCELEROMETER high-frequency event at the given event
 * time.
 */
package com.talvato.android.quinoa.lib.components.accelerometer;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class AccelerometerHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    /**
     * The base class stores everything; this type only fixes the event type.
     */
    public AccelerometerHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        super(EventTypes.ACCELEROMETER, eventTime, sensorEventWrapper);
    }
}
