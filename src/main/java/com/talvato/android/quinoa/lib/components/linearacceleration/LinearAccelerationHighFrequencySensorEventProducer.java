/*
 * Streams linear acceleration readings to registered callbacks on a background thread, throttled
 * by a TimeIntervalHelper. start looks up the linear acceleration sensor through the SensorHelper
 * of a QuinoaContext and registers this object as its listener, with a HandlerThread named
 * "LinearAcceleration" for delivery. Each reading first passes the helper's hasPassed check. It is
 * then wrapped with the timestamp converter and sent to each callback as a
 * LinearAccelerationHighFrequencySensorEventData stamped with wall-clock milliseconds. isStarted
 * makes repeated start or stop calls do nothing, and stop quits the thread so a later start
 * creates a new one.
 */
package com.talvato.android.quinoa.lib.components.linearacceleration;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.components.SensorHelper;
import com.talvato.android.quinoa.lib.components.SensorTimestampConverter;
import com.talvato.android.quinoa.lib.helpers.TimeIntervalHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinearAccelerationHighFrequencySensorEventProducer
implements IControlComponentSourceEventProducers, SensorEventListener {

    /**
     * Copy-on-write lets add and remove run from any thread while onSensorChanged iterates a
     * snapshot on the handler thread.
     */
    private final List<IRecordEventData> eventCallbacks = new CopyOnWriteArrayList<>();
    private final AppContext appContext;
    /**
     * Passed unchanged to registerListener as the sampling rate; getSensorInterval returns it.
     */
    private final int rateUs;
    /**
     * Null until start first calls getHandler, and again after stopHandler.
     */
    private Handler handler;
    private boolean isStarted;
    private SensorTimestampConverter timestampConverter;
    /**
     * Consulted once per reading in onSensorChanged; exposed through getTimeIntervalHelper.
     */
    private TimeIntervalHelper timeIntervalHelper;

    public LinearAccelerationHighFrequencySensorEventProducer(AppContext appContext, int rateUs,
                                              SensorTimestampConverter timestampConverter,
                                              TimeIntervalHelper timeIntervalHelper) {
        this.appContext = appContext;
        this.rateUs = rateUs;
        this.timestampConverter = timestampConverter;
        this.timeIntervalHelper = timeIntervalHelper;
    }

    /**
     * Creates and starts the HandlerThread on first use; start calls it only after setting
     * isStarted.
     */
    private Handler getHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("LinearAcceleration");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        return handler;
    }

    private void stopHandler() {
        if (handler != null) {
            // Ends the thread's loop; clearing the field is required because a quit looper cannot
            // serve a new registration.
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * Accuracy changes are ignored; no state depends on them.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Throttling is applied before the loop, so a dropped reading reaches no callback, even
        // when several are registered.
        if (!timeIntervalHelper.hasPassed()) {
            return;
        }

        for (IRecordEventData eventCallback : eventCallbacks) {
            // Built per callback, so each receives distinct wrapper and data instances.
            SensorEventWrapper sensorEventWrapper = SensorEventWrapper.createSensorEventWrapper(event, timestampConverter);
            // The millisecond stamp is the delivery time, taken separately for each callback.
            eventCallback.onEventOccurred(this, new LinearAccelerationHighFrequencySensorEventData(sensorEventWrapper, System.currentTimeMillis()));
        }
    }

    @Override
    public void start(QuinoaContext quinoaContext) {
        if (isStarted) {
            return;
        }
        // Flag is set before registering, so a second start is a no-op even though registration is
        // still in progress.
        isStarted = true;
        SensorHelper sensorHelper = quinoaContext.getSensorHelper();
        sensorHelper.registerListener(this, sensorHelper.getLinearAcceleration(), rateUs, getHandler());
    }

    @Override
    public void stop(QuinoaContext quinoaContext) {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        SensorHelper sensorHelper = quinoaContext.getSensorHelper();
        // Detaches the listener before stopHandler quits the thread it was delivering on.
        sensorHelper.unregisterListener(this, sensorHelper.getLinearAcceleration());
        stopHandler();
    }

    @Override
    public void addCallback(IRecordEventData eventCallback) {
        // Duplicates are not filtered, so adding the same callback twice delivers each reading to
        // it twice.
        eventCallbacks.add(eventCallback);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "LinearAcceleration";
    }

    public int getSensorInterval() {
        return rateUs;
    }

    @Override
    public EventComponentStatuses getStatus() {
        return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
    }

    public TimeIntervalHelper getTimeIntervalHelper() {
        return timeIntervalHelper;
    }

    @Override
    public SensorComponentTypes getType() {
        return SensorComponentTypes.LINEAR_ACCELERATION;
    }

    @Override
    public void removeCallback(IRecordEventData eventCallback) {
        eventCallbacks.remove(eventCallback);
    }

    @Override
    public String toString() {
        return "LinearAccelerationHighFrequencySensorEventProducer{" +
                "eventCallbacks=" + eventCallbacks +
                ", appContext=" + appContext +
                ", handler=" + handler +
                ", timestampConverter=" + timestampConverter +
                ", timeIntervalHelper=" + timeIntervalHelper +
                ", rateUs=" + rateUs +
                ", isStarted=" + isStarted +
                '}';
    }
}
