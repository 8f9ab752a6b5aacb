/*
 * Plain events arrive through onEventOccured and high-frequency readings through onEventOccurred.
 * The two names are spelled differently, so each must be overridden by its exact name.
 */
package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;
import com.talvato.android.quinoa.lib.events.IHaveEventData;

/**
 * Receives the events of sensor components: single events, and the readings of high-frequency sensors.
 */
public interface IRecordEventData {
    void onEventOccured(IControlSensorEventComponents component, IHaveEventData eventData);

    void onEventOccurred(IControlComponentSourceEventProducers component, BaseHighFrequencySensorEventData eventData);
}
