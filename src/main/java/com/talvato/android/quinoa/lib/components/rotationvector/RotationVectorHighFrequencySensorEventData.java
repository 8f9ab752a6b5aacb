/*
 * A rotation-vector reading: it fixes the event type to ROTATION_VECTOR and passes the wrapper and
 * time on, so PostVisitRecorderBuilder writes its rows to rotation_vector.csv.
 */
package com.talvato.android.quinoa.lib.components.rotationvector;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;

public class RotationVectorHighFrequencySensorEventData extends BaseHighFrequencySensorEventData {
    public RotationVectorHighFrequencySensorEventData(SensorEventWrapper sensorEventWrapper, long eventTime) {
        super(EventTypes.ROTATION_VECTOR, eventTime, sensorEventWrapper);
    }
}
