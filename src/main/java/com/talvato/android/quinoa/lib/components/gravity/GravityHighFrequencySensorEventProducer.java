/*
 * Registers for gravity sensor readings through SensorHelper on a background HandlerThread and
 * forwards the readings that the TimeIntervalHelper lets through to every registered callback.
 * Each forwarded reading is wrapped with a converted sensor timestamp and the wall-clock time it
 * arrived. start creates the thread lazily, stop quits it after unregistering, and isStarted turns
 * repeated start or stop calls into no-ops. Callbacks are kept in a copy-on-write list so that
 * registration changes can happen on other threads during delivery.
 */
package com.talvato.android.quinoa.lib.components.gravity;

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

/**
 * Gravity sensor event producer for high frequency readings
 * Does not store event data, only passes it on within the EventData.
 */
public class GravityHighFrequencySensorEventProducer implements IControlComponentSourceEventProducers, SensorEventListener {

    /**
     * Iteration runs on the sensor thread over a snapshot, so a concurrent add or remove never
     * throws ConcurrentModificationException.
     */
    private final List<IRecordEventData> eventCallbacks;
    private final AppContext appContext;
    private Handler handler;
    private boolean isStarted;
    private final int rateUs;
    private SensorTimestampConverter timestampConverter;
    private TimeIntervalHelper timeIntervalHelper;

    public GravityHighFrequencySensorEventProducer(AppContext appContext, int rateUs,
                                                   SensorTimestampConverter timestampConverter, TimeIntervalHelper timeIntervalHelper) {
        this.eventCallbacks = new CopyOnWriteArrayList<>();
        this.appContext = appContext;
        this.rateUs = rateUs;
        this.timestampConverter = timestampConverter;
        this.timeIntervalHelper = timeIntervalHelper;
    }

    /**
     * Builds the thread and handler on first use; the thread is started before getLooper, which
     * returns a usable looper only for a running thread.
     */
    private Handler getHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("Gravity");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    /**
     * Ends the thread by quitting its looper and clears the field, since a quit looper cannot take
     * new messages and the next start needs a fresh thread.
     */
    private void stopHandler() {
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // A reading is discarded when the helper says the interval has not yet passed; rateUs is
        // only the rate handed to registerListener.
        if (!timeIntervalHelper.hasPassed()) {
            return;
        }
        // A separate event object, with its own receive time, is created for each callback from
        // the one SensorEvent.
        for (IRecordEventData eventCallback : eventCallbacks) {
            eventCallback.onEventOccurred(this, new GravityHighFrequencySensorEventData(
                    SensorEventWrapper.createSensorEventWrapper(sensorEvent, timestampConverter),
                    System.currentTimeMillis()));
        }
    }

    @Override
    public void start(QuinoaContext context) {
        if (isStarted) {
            return;
        }

        // The flag is set before registering, so the guard above already holds once registration
        // begins.
        isStarted = true;
        SensorHelper sensorHelper = context.getSensorHelper();
        sensorHelper.registerListener(this, sensorHelper.getGravity(), rateUs, getHandler());
    }

    @Override
    public void stop(QuinoaContext context) {
        if (!isStarted) {
            return;
        }

        isStarted = false;
        SensorHelper sensorHelper = context.getSensorHelper();
        // The listener is removed before the looper quits, so no readings are queued for a stopped
        // thread.
        sensorHelper.unregisterListener(this, sensorHelper.getGravity());
        stopHandler();
    }

    @Override
    public void addCallback(IRecordEventData recordEventData) {
        eventCallbacks.add(recordEventData);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "Gravity";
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
        return SensorComponentTypes.GRAVITY;
    }

    @Override
    public void removeCallback(IRecordEventData recordEventData) {
        eventCallbacks.remove(recordEventData);
    }

    @Override
    public String toString() {
        return "GravityHighFrequencySensorEventProducer{"
                + "eventCallbacks=" + eventCallbacks
                + ", appContext=" + appContext
                + ", handler=" + handler
                + ", timestampConverter=" + timestampConverter
                + ", timeIntervalHelper=" + timeIntervalHelper
                + ", rateUs=" + rateUs
                + ", isStarted=" + isStarted
                + '}';
    }

}
