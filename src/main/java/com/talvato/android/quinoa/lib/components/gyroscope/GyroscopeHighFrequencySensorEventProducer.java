/*
 * Streams gyroscope readings to registered callbacks on a background thread. start looks up the
 * gyroscope through the SensorHelper of a QuinoaContext and registers this object as its listener,
 * with a HandlerThread named "Gyroscope" for delivery. Each reading is wrapped with the timestamp
 * converter and passed to every callback as a GyroscopeHighFrequencySensorEventData stamped with
 * wall-clock milliseconds. The isStarted flag makes repeated start or stop calls do nothing. stop
 * unregisters the listener, then quits the thread, so a later start builds a fresh one.
 */
package com.talvato.android.quinoa.lib.components.gyroscope;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GyroscopeHighFrequencySensorEventProducer
implements IControlComponentSourceEventProducers, SensorEventListener {

    /**
     * Callbacks may be added or removed from another thread while onSensorChanged iterates on the
     * handler thread; the loop walks a snapshot, so a callback removed mid-delivery can still
     * receive the current event.
     */
    private final List<IRecordEventData> eventCallbacks = new CopyOnWriteArrayList<>();
    private final AppContext appContext;
    /**
     * Passed unchanged to registerListener as the sampling rate and returned by getSensorInterval.
     */
    private final int rateUs;
    /**
     * Non-null only between the first getHandler call and the next stopHandler.
     */
    private Handler handler;
    /**
     * Set before registering and cleared before unregistering; getStatus reports it.
     */
    private boolean isStarted;
    private SensorTimestampConverter timestampConverter;

    public GyroscopeHighFrequencySensorEventProducer(AppContext appContext, int rateUs,
                                         SensorTimestampConverter timestampConverter) {
        this.appContext = appContext;
        this.rateUs = rateUs;
        this.timestampConverter = timestampConverter;
    }

    /**
     * Lazily starts a HandlerThread and binds a Handler to its looper, so sensor callbacks run off
     * the thread that called start.
     */
    private Handler getHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("Gyroscope");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        return handler;
    }

    private void stopHandler() {
        if (handler != null) {
            // A quit looper cannot be restarted, so the field is cleared and getHandler creates a
            // new thread on the next start.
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
        for (IRecordEventData eventCallback : eventCallbacks) {
            // A new wrapper and data object are built per callback, so callbacks never share
            // instances; with no callbacks the reading is dropped.
            SensorEventWrapper sensorEventWrapper = SensorEventWrapper.createSensorEventWrapper(event, timestampConverter);
            eventCallback.onEventOccurred(this, new GyroscopeHighFrequencySensorEventData(sensorEventWrapper, System.currentTimeMillis()));
        }
    }

    @Override
    public void start(QuinoaContext quinoaContext) {
        if (isStarted) {
            return;
        }
        isStarted = true;
        SensorHelper sensorHelper = quinoaContext.getSensorHelper();
        sensorHelper.registerListener(this, sensorHelper.getGyroscope(), rateUs, getHandler());
    }

    @Override
    public void stop(QuinoaContext quinoaContext) {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        SensorHelper sensorHelper = quinoaContext.getSensorHelper();
        // The listener is detached before stopHandler quits the thread it was delivering on.
        sensorHelper.unregisterListener(this, sensorHelper.getGyroscope());
        stopHandler();
    }

    @Override
    public void addCallback(IRecordEventData eventCallback) {
        eventCallbacks.add(eventCallback);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "Gyroscope";
    }

    public int getSensorInterval() {
        return rateUs;
    }

    @Override
    public EventComponentStatuses getStatus() {
        return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
    }

    @Override
    public SensorComponentTypes getType() {
        return SensorComponentTypes.GYROSCOPE;
    }

    @Override
    public void removeCallback(IRecordEventData eventCallback) {
        eventCallbacks.remove(eventCallback);
    }

    @Override
    public String toString() {
        return "GyroscopeHighFrequencySensorEventProducer{" +
                "eventCallbacks=" + eventCallbacks +
                ", appContext=" + appContext +
                ", handler=" + handler +
                ", timestampConverter=" + timestampConverter +
                ", rateUs=" + rateUs +
                ", isStarted=" + isStarted +
                '}';
    }
}
