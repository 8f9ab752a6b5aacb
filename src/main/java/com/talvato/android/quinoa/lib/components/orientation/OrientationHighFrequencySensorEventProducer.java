/*
 * Turns orientation sensor readings into OrientationHighFrequencySensorEventData and passes each
 * one to every registered IRecordEventData callback. start registers this listener through the
 * SensorHelper, together with a Handler on a lazily created HandlerThread. stop unregisters the
 * listener and quits that thread, so a start after a stop runs on a new thread. A reading goes out
 * only if the TimeIntervalHelper check passes; otherwise it is dropped.
 */
package com.talvato.android.quinoa.lib.components.orientation;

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

public class OrientationHighFrequencySensorEventProducer implements IControlComponentSourceEventProducers, SensorEventListener {
    /**
     * Copy-on-write, so onSensorChanged loops over a snapshot. A callback added or removed from
     * another thread during dispatch causes no exception and takes effect from the next reading.
     */
    private final List<IRecordEventData> eventCallbacks = new CopyOnWriteArrayList<>();
    private final AppContext appContext;
    private final int rateUs;
    private boolean isStarted = false;
    private Handler handler;
    private SensorTimestampConverter timestampConverter;
    private TimeIntervalHelper timeIntervalHelper;

    public OrientationHighFrequencySensorEventProducer(AppContext appContext, int rateUs,
                                                       SensorTimestampConverter timestampConverter, TimeIntervalHelper timeIntervalHelper) {
        this.appContext = appContext;
        this.rateUs = rateUs;
        this.timestampConverter = timestampConverter;
        this.timeIntervalHelper = timeIntervalHelper;
    }

    /**
     * Builds the thread and its Handler on first use only. HandlerThread.getLooper waits until the
     * started thread has prepared its looper, so the Handler is never given a null looper.
     */
    private Handler getHandler() {
        if (handler == null) {
            HandlerThread orientationThread = new HandlerThread("Orientation");
            orientationThread.start();
            handler = new Handler(orientationThread.getLooper());
        }
        return handler;
    }

    private void stopHandler() {
        if (handler != null) {
            // Quitting the looper ends the thread and discards anything still queued on it.
            // Nulling the field makes the next getHandler create a new thread.
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // A reading that arrives before the helper reports its interval as passed goes to no
        // callback at all.
        if (!timeIntervalHelper.hasPassed()) {
            return;
        }
        for (IRecordEventData eventCallback : eventCallbacks) {
            // The wrapper and the data object are built inside the loop, so three callbacks get
            // three separate objects from one reading.
            SensorEventWrapper sensorEventWrapper = SensorEventWrapper.createSensorEventWrapper(sensorEvent, timestampConverter);
            // The time is read once per callback, so callbacks later in the list may see a
            // slightly later value.
            eventCallback.onEventOccurred(this, new OrientationHighFrequencySensorEventData(sensorEventWrapper,
                    System.currentTimeMillis()));
        }
    }

    @Override
    public void start(QuinoaContext quinoaContext) {
        // Repeated start calls return here, so the listener is not registered a second time while
        // already started.
        if (isStarted) {
            return;
        }

        isStarted = true;

        SensorHelper sensorHelper = quinoaContext.getSensorHelper();
        sensorHelper.registerListener(this, sensorHelper.getOrientation(), rateUs, getHandler());
    }

    @Override
    public void stop(QuinoaContext quinoaContext) {
        if (!isStarted) {
            return;
        }
        isStarted = false;

        SensorHelper sensorHelper = quinoaContext.getSensorHelper();
        // The listener is unregistered before the thread is quit, which undoes start in reverse
        // order.
        sensorHelper.unregisterListener(this, sensorHelper.getOrientation());
        stopHandler();
    }

    @Override
    public void addCallback(IRecordEventData recordEventData) {
        eventCallbacks.add(recordEventData);
    }

    @Override
    public void removeCallback(IRecordEventData recordEventData) {
        eventCallbacks.remove(recordEventData);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "Orientation";
    }

    @Override
    public SensorComponentTypes getType() {
        return SensorComponentTypes.ORIENTATION;
    }

    public int getSensorInterval() {
        return rateUs;
    }

    public TimeIntervalHelper getTimeIntervalHelper() {
        return timeIntervalHelper;
    }

    @Override
    public EventComponentStatuses getStatus() {
        return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
    }


    @Override
    public String toString() {
        return "OrientationHighFrequencySensorEventProducer{" +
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
