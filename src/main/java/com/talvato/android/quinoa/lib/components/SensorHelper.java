/*
 * Looks up the device's sensors through the system SensorManager and registers or unregisters
 * listeners on them. Each getter fetches the manager again and returns the default sensor of one
 * type, or null when there is no manager or no such sensor. registerListener and
 * unregisterListener treat that null as nothing to do, so components can pass a getter's result
 * straight through.
 */
package com.talvato.android.quinoa.lib.components;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * The device's sensors, for the SDK's sensor components. A sensor that the device lacks is null; listening to it
 * registers nothing.
 */
public class SensorHelper {
    private static final Tracer TRACER = new Tracer(SensorHelper.class.getSimpleName());

    private final QuinoaContext quinoaContext;

    public SensorHelper(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    private SensorManager getSensorManager() {
        return (SensorManager) quinoaContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * When the manager is missing, null is returned without asking for any sensor.
     */
    private Sensor getSensor(int type) {
        SensorManager sensorManager = getSensorManager();
        return sensorManager == null ? null : sensorManager.getDefaultSensor(type);
    }

    /**
     * @return Whether the listener now receives the sensor's events (false when the device lacks the sensor).
     */
    public boolean registerListener(SensorEventListener listener, Sensor sensor, int rateUs, Handler handler) {
        // A null sensor returns false here, before the manager is asked. Otherwise the result is
        // the manager's own, and events arrive on the given handler's thread.
        if (sensor == null) {
            TRACER.traceWarning("Sensor not available on this device, nothing to listen to");
            return false;
        }
        return getSensorManager().registerListener(listener, sensor, rateUs, handler);
    }

    public void unregisterListener(SensorEventListener listener, Sensor sensor) {
        // Skipping a null sensor matches a start that registered nothing, so stopping that
        // component does nothing.
        if (sensor != null) {
            getSensorManager().unregisterListener(listener, sensor);
        }
    }

    public Sensor getAccelerometer() {
        return getSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public Sensor getBarometer() {
        return getSensor(Sensor.TYPE_PRESSURE);
    }

    public Sensor getGeomagneticField() {
        return getSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public Sensor getGravity() {
        return getSensor(Sensor.TYPE_GRAVITY);
    }

    public Sensor getGyroscope() {
        return getSensor(Sensor.TYPE_GYROSCOPE);
    }

    public Sensor getLight() {
        return getSensor(Sensor.TYPE_LIGHT);
    }

    public Sensor getLinearAcceleration() {
        return getSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    }

    /**
     * TYPE_ORIENTATION is deprecated in the Android API, which is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    public Sensor getOrientation() {
        return getSensor(Sensor.TYPE_ORIENTATION);
    }

    public Sensor getProximity() {
        return getSensor(Sensor.TYPE_PROXIMITY);
    }

    public Sensor getRotationVector() {
        return getSensor(Sensor.TYPE_ROTATION_VECTOR);
    }
}
