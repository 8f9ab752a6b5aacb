/*
 * Turns activity-recognition broadcasts into event data for registered callbacks. start registers
 * this receiver for the configured action and then asks the activity client handler to begin
 * monitoring at the detection interval. Results come back through a broadcast PendingIntent for
 * that same action, and stop undoes both steps in reverse order. receive pulls the
 * ActivityRecognitionResult out of each matching intent, and onActivityUpdated stamps it with the
 * current time and hands one shared ActivityEventData to every callback. The isStarted flag makes
 * repeated start or stop calls no-ops and also drives getStatus.
 */
package com.talvato.android.quinoa.lib.components.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.playservices.activity.IActivityClientHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityEventProducer extends BaseReceiver implements IControlComponentSourceEventProducers {

    public static final String ACTION_SENSOR_PULLING = "com.talvato.android.quinoa.lib.action.SENSOR_PULLING_ACTIVITY_UPDATES";

    private final List<IRecordEventData> callbacks = new ArrayList<>();
    private QuinoaContext quinoaContext;
    private AppContext appContext;
    private IActivityClientHandler activityClientHandler;
    private long detectionIntervalMs;
    private String receiveUpdatesIntentAction;
    private boolean isStarted = false;

    public ActivityEventProducer(QuinoaContext quinoaContext, AppContext appContext, IActivityClientHandler activityClientHandler, long detectionIntervalMs, String receiveUpdatesIntentAction) {
        super(ActivityEventProducer.class.getSimpleName());
        this.quinoaContext = quinoaContext;
        this.appContext = appContext;
        this.activityClientHandler = activityClientHandler;
        this.detectionIntervalMs = detectionIntervalMs;
        this.receiveUpdatesIntentAction = receiveUpdatesIntentAction;
    }

    /**
     * Builds the broadcast PendingIntent whose action equals receiveUpdatesIntentAction, so
     * results are sent to the receiver registered in start; it is rebuilt on each call, for both
     * start and stop.
     */
    private PendingIntent buildPendingIntent() {
        Intent detectedActivitiesIntent = quinoaContext.createIntent(receiveUpdatesIntentAction);
        return quinoaContext.createBroadcastPendingIntent(detectedActivitiesIntent);
    }

    private void onActivityUpdated(ActivityRecognitionResult result) {
        // An exception from building the data or from any callback ends the loop and is traced
        // here, so it does not escape receive; callbacks after the one that threw get nothing for
        // that update.
        try {
            ActivityEventData activityEventData = new ActivityEventData(new Date(), result);
            for (IRecordEventData callback : callbacks) {
                callback.onEventOccured(this, activityEventData);
            }
        } catch(Exception e) {
            tracer.traceError(e);
        }
    }

    @Override
    public void receive(Context context, Intent intent) {
        // Intents on this action that carry no recognition result are ignored without notifying
        // callbacks.
        if(ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            tracer.trace("Received update [" + intent.getAction() + "]: " + result);
            onActivityUpdated(result);
        }
    }

    @Override
    public void start(QuinoaContext context) {
        // Both start and stop use the stored quinoaContext, not the context argument.
        if (isStarted) {
            return;
        }
        isStarted = true;
        tracer.trace("Start");
        // The receiver is registered before monitoring is requested, so it is already listening
        // when the first update broadcast is sent.
        quinoaContext.registerReceiver(this, new IntentFilter(receiveUpdatesIntentAction));
        activityClientHandler.startMonitoringActivity(quinoaContext, detectionIntervalMs, buildPendingIntent());
    }

    @Override
    public void stop(QuinoaContext context) {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        tracer.trace("Stop");
        // Monitoring is stopped before the receiver is unregistered, the reverse of the order in
        // start.
        activityClientHandler.stopMonitoringActivity(quinoaContext, buildPendingIntent());
        quinoaContext.unregisterReceiver(this);
    }

    @Override
    public String toString() {
        return "ActivityEventProducer{" +
                "callbacks=" + callbacks +
                ", quinoaContext=" + quinoaContext +
                ", appContext=" + appContext +
                ", activityClientHandler=" + activityClientHandler +
                ", detectionIntervalMs=" + detectionIntervalMs +
                ", receiveUpdatesIntentAction='" + receiveUpdatesIntentAction + '\'' +
                ", isStarted=" + isStarted +
                "} " + super.toString();
    }

    @Override
    public void addCallback(IRecordEventData eventCallback) {
        callbacks.add(eventCallback);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    public long getDetectionIntervalMs() {
        return detectionIntervalMs;
    }

    @Override
    public String getName() {
        return "Activity";
    }

    public String getReceiveUpdatesIntentAction() {
        return receiveUpdatesIntentAction;
    }

    @Override
    public EventComponentStatuses getStatus() {
        // Reflects only the isStarted flag set by start and stop, not whether updates are actually
        // arriving.
        return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
    }

    @Override
    public SensorComponentTypes getType() {
        return SensorComponentTypes.ACTIVITY;
    }

    @Override
    public void removeCallback(IRecordEventData eventCallback) {
        callbacks.remove(eventCallback);
    }
}
