/*
 * Streams barometer readings from the sensor framework to registered callbacks, dropping readings
 * that arrive before the time interval helper allows the next one. start registers this object as
 * the barometer listener at rateUs, together with a handler for a background thread that is
 * created on demand. stop unregisters the listener and quits that thread. Each accepted reading is
 * wrapped with the timestamp converter and stamped with the current date before delivery.
 */
package com.talvato.android.quinoa.lib.components.barometer;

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

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarometerSensorEventProducer implements IControlComponentSourceEventProducers, SensorEventListener {

    /**
     * A copy-on-write list lets callbacks be added or removed from other threads while
     * onSensorChanged iterates over a snapshot.
     */
    private final List<IRecordEventData> eventCallbacks = new CopyOnWriteArrayList<>();
    private final AppContext appContext;
    /**
     * Requested sensor delivery rate in microseconds, passed unchanged to listener registration.
     */
    private final int rateUs;
    private boolean isStarted = false;
    private Handler handler;
    private SensorTimestampConverter timestampConverter;
    private TimeIntervalHelper timeIntervalHelper;

    public BarometerSensorEventProducer(AppContext appContext, int rateUs,
                                        SensorTimestampConverter timestampConverter, TimeIntervalHelper timeIntervalHelper) {
        this.appContext = appContext;
        this.rateUs = rateUs;
        this.timestampConverter = timestampConverter;
        this.timeIntervalHelper = timeIntervalHelper;
    }

    /**
     * Creates the HandlerThread and its Handler on first use only; later calls reuse them until
     * stopHandler clears the field.
     */
    private Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Barometer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    private void stopHandler() {
        if (handler != null) {
            handler.getLooper().quit();
            // A quit looper cannot be reused, so a later start needs a new thread
            handler = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing here
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // When the helper reports that its interval has not passed, the reading is dropped for all
        // callbacks.
        if(!timeIntervalHelper.hasPassed()) {
            return;
        }

        for (IRecordEventData eventCallback : eventCallbacks) {
            // A new wrapper and a new event data object are built for each callback, so callbacks
            // never share instances; with no callbacks nothing is created.
            SensorEventWrapper wrapper = SensorEventWrapper.createSensorEventWrapper(event, timestampConverter);
            eventCallback.onEventOccured(this, new BarometerSensorEventData(wrapper, new Date()));
        }
    }

    @Override
    public void start(QuinoaContext context) {
        if (isStarted) {
            return;
        }
        isStarted = true;
        SensorHelper sensorHelper = context.getSensorHelper();
        // getHandler starts a new background thread here if none exists, which includes a start
        // after an earlier stop.
        sensorHelper.registerListener(this, sensorHelper.getBarometer(), rateUs, getHandler());
    }

    @Override
    public void stop(QuinoaContext context) {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        SensorHelper sensorHelper = context.getSensorHelper();
        // The listener is unregistered before stopHandler quits the looper that was passed at
        // registration.
        sensorHelper.unregisterListener(this, sensorHelper.getBarometer());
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
        return "Barometer";
    }

    /**
     * Returns the rateUs value given at construction, in microseconds.
     */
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
        return SensorComponentTypes.BAROMETER;
    }

    @Override
    public void removeCallback(IRecordEventData eventCallback) {
        eventCallbacks.remove(eventCallback);
    }

    @Override
    public String toString() {
        return "BarometerSensorEventProducer{" +
                "eventCallbacks=" + eventCallbacks +
                ", appContext=" + appContext +
                ", rateUs=" + rateUs +
                ", isStarted=" + isStarted +
                ", handler=" + handler +
                ", timestampConverter=" + timestampConverter +
                ", timeIntervalHelper=" + timeIntervalHelper +
                '}';
    }
}
