/*
 * Adds callback registration to the common component controls, so a producer can push each event
 * as it occurs.
 */
package com.talvato.android.quinoa.lib.components;

/**
 * A sensor component that hands each of its events to its callbacks while started.
 */
public interface IControlComponentSourceEventProducers extends IControlSensorEventComponents {
    void addCallback(IRecordEventData callback);

    void removeCallback(IRecordEventData callback);
}
