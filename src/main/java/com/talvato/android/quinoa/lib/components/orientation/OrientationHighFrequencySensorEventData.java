/*
 * Tags a wrapped orientation reading as an ORIENTATION high-frequency event at the given time.
 */
package com.talvato.android.quinoa.lib.components.orientation;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class OrientationHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    /**
     * The base class stores the wrapper and the time; this type only fixes the event type.
     */
    public OrientationHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        super(EventTypes.ORIENTATION, eventTime, sensorEventWrapper);
    }
}
