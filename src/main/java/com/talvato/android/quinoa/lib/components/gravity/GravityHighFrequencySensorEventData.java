/*
 * Tags a wrapped gravity reading as a GRAVITY high-frequency event at the given time.
 */
package com.talvato.android.quinoa.lib.components.gravity;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class GravityHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    /**
     * The base class stores the wrapper and the time; this type only fixes the event type.
     */
    public GravityHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        super(EventTypes.GRAVITY, eventTime, sensorEventWrapper);
    }
}
