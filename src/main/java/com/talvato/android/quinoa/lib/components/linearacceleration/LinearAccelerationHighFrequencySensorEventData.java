/*
 * Tags a wrapped linear acceleration reading as a LINEAR_ACCELERATION high-frequency event at the
 * given time.
 */
package com.talvato.android.quinoa.lib.components.linearacceleration;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class LinearAccelerationHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    /**
     * The base class stores the wrapper and the time; this type only fixes the event type.
     */
    public LinearAccelerationHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        super(EventTypes.LINEAR_ACCELERATION, eventTime, sensorEventWrapper);
    }
}
