/*
 * Tags a wrapped gyroscope reading as a GYROSCOPE high-frequency event at the given time.
 */
package com.talvato.android.quinoa.lib.components.gyroscope;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class GyroscopeHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    /**
     * The base class stores the wrapper and the time; this type only fixes the event type.
     */
    public GyroscopeHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        super(EventTypes.GYROSCOPE, eventTime, sensorEventWrapper);
    }
}
