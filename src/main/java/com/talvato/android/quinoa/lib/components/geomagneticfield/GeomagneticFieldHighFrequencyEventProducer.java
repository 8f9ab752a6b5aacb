/*
 * Registers as a listener for the geomagnetic field sensor through SensorHelper and forwards
 * readings to every registered IRecordEventData callback, each wrapped with a converted sensor
 * timestamp and the wall-clock time it arrived. start creates a dedicated HandlerThread lazily and
 * registers on it, so readings arrive on that thread. stop unregisters and then quits that thread.
 * The isStarted flag makes repeated start or stop calls no-ops, and the TimeIntervalHelper decides
 * for each reading whether it is forwarded.
 */
package com.talvato.android.quinoa.lib.components.geomagneticfield;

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
 * Geomagnetic field sensor event producer for high frequency readings
 * Does not store event data, only passes it on within the EventData.
 */
public class GeomagneticFieldHighFrequencyEventProducer implements IControlComponentSourceEventProducers, SensorEventListener {

    /**
     * Copy-on-write so the sensor thread can iterate while other threads add or remove callbacks
     * without a ConcurrentModificationException; each delivery loop sees a snapshot.
     */
    private final List<IRecordEventData> eventCallbacks;
    private final AppContext appContext;
    private Handler handler;
    private boolean isStarted;
    private final int rateUs;
    private TimeIntervalHelper timeIntervalHelper;
    private SensorTimestampConverter timestampConverter;

    public GeomagneticFieldHighFrequencyEventProducer(AppContext appContext, int rateUs,
                                                      SensorTimestampConverter timestampConverter, TimeIntervalHelper timeIntervalHelper) {
        this.eventCallbacks = new CopyOnWriteArrayList<>();
        this.appContext = appContext;
        this.rateUs = rateUs;
        this.timestampConverter = timestampConverter;
        this.timeIntervalHelper = timeIntervalHelper;
    }

    /**
     * Creates the HandlerThread and its Handler on first use and reuses them until stopHandler
     * runs; the thread is started first because getLooper only gives a usable looper for a running
     * thread.
     */
    private Handler getHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("GeomagneticField");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    /**
     * Quitting the looper ends the thread, and a quit looper cannot take new messages, so clearing
     * the field makes getHandler build a fresh thread on the next start.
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
        // Readings are dropped whenever the helper reports that the interval has not passed;
        // rateUs is only what is handed to registerListener.
        if (!timeIntervalHelper.hasPassed()) {
            return;
        }
        // Each callback gets its own event data object built from the same SensorEvent, and the
        // receive time is read separately for each one.
        for (IRecordEventData eventCallback : eventCallbacks) {
            eventCallback.onEventOccurred(this, new GeomagneticFieldHighFrequencySensorEventData(
                    SensorEventWrapper.createSensorEventWrapper(sensorEvent, timestampConverter),
                    System.currentTimeMillis()));
        }
    }

    @Override
    public void start(QuinoaContext context) {
        // Keeps a second start from registering the listener twice and from spawning another
        // thread.
        if (isStarted) {
            return;
        }
        isStarted = true;
        SensorHelper sensorHelper = context.getSensorHelper();
        sensorHelper.registerListener(this, sensorHelper.getGeomagneticField(),
                rateUs, getHandler());
    }

    @Override
    public void stop(QuinoaContext context) {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        SensorHelper sensorHelper = context.getSensorHelper();
        // Unregistering before stopHandler means no new readings are posted to a looper that is
        // about to quit.
        sensorHelper.unregisterListener(this, sensorHelper.getGeomagneticField());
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
        return "GeomagneticField";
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
        return SensorComponentTypes.MAGNETIC_FIELD;
    }

    @Override
    public void removeCallback(IRecordEventData recordEventData) {
        eventCallbacks.remove(recordEventData);
    }

    @Override
    public String toString() {
        return "GeomagneticFieldHighFrequencyEventProducer{"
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
