/*
 * Tags a wrapped magnetic field reading as a MAGNETIC_FIELD high-frequency event at the given
 * time.
 */
package com.talvato.android.quinoa.lib.components.geomagneticfield;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class GeomagneticFieldHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    public GeomagneticFieldHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        // The event type is MAGNETIC_FIELD, and the base class stores the wrapper and the time.
        super(EventTypes.MAGNETIC_FIELD, eventTime, sensorEventWrapper);
    }
}
