/*
 * Fixes a sensor event's values, accuracy and converted time when the wrapper is made, so later
 * readers see the reading as it arrived.
 */
package com.talvato.android.quinoa.lib.components;

import android.hardware.SensorEvent;

import java.util.Arrays;

/**
 * A copy of one sensor event (Android reuses its event objects), with its time in unix milliseconds.
 */
public class SensorEventWrapper {
    private final float[] values;
    private final int accuracy;
    private final long sensorTimeInMillis;

    private SensorEventWrapper(float[] values, int accuracy, long sensorTimeInMillis) {
        this.values = values;
        this.accuracy = accuracy;
        this.sensorTimeInMillis = sensorTimeInMillis;
    }

    public static SensorEventWrapper createSensorEventWrapper(SensorEvent event, SensorTimestampConverter converter) {
        // Cloning separates the stored array from the event's array, and the nanosecond timestamp
        // is converted once, here.
        return new SensorEventWrapper(event.values.clone(), event.accuracy,
                converter.convertNanosTimestampToMillis(event.timestamp));
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this wrapper's
     * values.
     */
    public float[] getValues() {
        return values;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public long getSensorTimeInMillis() {
        return sensorTimeInMillis;
    }

    @Override
    public String toString() {
        return "SensorEventWrapper{values=" + Arrays.toString(values) + ", accuracy=" + accuracy
                + ", sensorTimeInMillis=" + sensorTimeInMillis + '}';
    }
}
