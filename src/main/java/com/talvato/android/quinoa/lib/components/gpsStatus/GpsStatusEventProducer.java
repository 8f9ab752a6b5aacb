/*
 * Reports GPS satellite status to registered IRecordEventData callbacks. start picks the platform
 * API by SDK level: above R it registers a GnssStatus.Callback that converts each GnssStatus, and
 * otherwise it adds itself as a legacy GpsStatus.Listener that reads the current status from
 * LocationManager. Both paths apply the same started and interval checks and end in one private
 * method that builds a single GpsStatusEventData and hands it to every callback. stop must take
 * the same SDK branch so that whatever start registered is removed.
 */
package com.talvato.android.quinoa.lib.components.gpsStatus;

import android.annotation.SuppressLint;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.helpers.TimeIntervalHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A Gps Status event producer
 */
public class GpsStatusEventProducer implements IControlComponentSourceEventProducers, GpsStatus.Listener {

    private static final Tracer TRACER = new Tracer("GpsStatusEventProducer");

    private final AppContext appContext;
    private final List<IRecordEventData> callbacks;
    private final QuinoaContext quinoaContext;
    private final TimeIntervalHelper timeIntervalHelper;

    private boolean isStarted = false;
    /**
     * Set by onFirstFix and reused by every later conversion; it stays 0 until a first fix is
     * reported.
     */
    private int timeToFirstFix;

    /**
     * The lint API-level check is suppressed for this field; the callback is only registered and
     * unregistered on devices with SDK_INT above R.
     */
    @SuppressLint("NewApi")
    private GnssStatus.Callback callback = new GnssStatus.Callback() {
        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
            timeToFirstFix = ttffMillis;
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            // GpsStatus.create turns the GnssStatus into a legacy GpsStatus, so both registration
            // paths produce the same wrapper type.
            // Like the legacy path, events are ignored while stopped or before the interval has
            // passed.
            if (!isStarted || !timeIntervalHelper.hasPassed()) {
                return;
            }
            GpsStatus gpsStatus = GpsStatus.create(status, timeToFirstFix);
            GpsStatusEventProducer.this.onGpsStatusChanged(EventTypes.GPS_STATUS_CHANGED.getValue(), new GpsStatusWrapper(gpsStatus));
        }
    };

    public GpsStatusEventProducer(AppContext appContext, QuinoaContext quinoaContext,
                                  TimeIntervalHelper timeIntervalHelper) {
        this.appContext = appContext;
        this.callbacks = new ArrayList<>();
        this.quinoaContext = quinoaContext;
        this.timeIntervalHelper = timeIntervalHelper;
    }

    /**
     * Entry point for the legacy listener; the platform event type is forwarded unchanged, and the
     * status itself is fetched through the quinoaContext field rather than any start argument.
     */
    @Override
    public void onGpsStatusChanged(int eventType) {
        if (isStarted && this.timeIntervalHelper.hasPassed()) {
            onGpsStatusChanged(eventType, quinoaContext);
        }
    }

    @Override
    public void start(QuinoaContext quinoaContext) {
        TRACER.trace("start");
        LocationManager locationManager = quinoaContext.getLocationManager();
        // The same comparison appears in stop, so registration and removal use the same API on a
        // given device.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            locationManager.registerGnssStatusCallback(callback);
        } else {
            locationManager.addGpsStatusListener(this);
        }
        // isStarted is set only after registering, so status callbacks that arrive before this
        // line are dropped by the started checks.
        isStarted = true;
    }

    @Override
    public void stop(QuinoaContext quinoaContext) {
        TRACER.trace("stop");
        LocationManager locationManager = quinoaContext.getLocationManager();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            locationManager.unregisterGnssStatusCallback(callback);
        } else {
            locationManager.removeGpsStatusListener(this);
        }
        isStarted = false;
    }

    /**
     * Passing null to getGpsStatus makes LocationManager allocate a new GpsStatus filled with the
     * current satellite data.
     */
    private void onGpsStatusChanged(int eventType, QuinoaContext quinoaContext) {
        LocationManager locationManager = quinoaContext.getLocationManager();
        onGpsStatusChanged(eventType, new GpsStatusWrapper(locationManager.getGpsStatus(null)));
    }

    /**
     * One event data object is shared by all callbacks; an exception from building it or from any
     * callback is traced, and it also ends delivery to the callbacks after the failing one.
     */
    private void onGpsStatusChanged(int eventType, GpsStatusWrapper gpsStatusWrapper) {
        try {
            GpsStatusEventData eventData = new GpsStatusEventData(new Date(), gpsStatusWrapper, eventType);
            TRACER.trace("gps status changed");
            for (IRecordEventData callback : this.callbacks) {
                callback.onEventOccured(this, eventData);
            }
        } catch (Exception e) {
            TRACER.traceError(e);
        }

    }

    @Override
    public void addCallback(IRecordEventData eventDataCallback) {
        this.callbacks.add(eventDataCallback);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "Gps Status";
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
        return SensorComponentTypes.GPS_STATUS;
    }

    @Override
    public void removeCallback(IRecordEventData eventDataCallback) {
        this.callbacks.remove(eventDataCallback);
    }

    @Override
    public String toString() {
        return "GpsStatusEventProducer{"
                + "appContext=" + appContext
                + ", callbacks=" + callbacks
                + ", quinoaContext=" + quinoaContext
                + ", timeIntervalHelper=" + timeIntervalHelper
                + ", isStarted=" + isStarted
                + '}';
    }

}
