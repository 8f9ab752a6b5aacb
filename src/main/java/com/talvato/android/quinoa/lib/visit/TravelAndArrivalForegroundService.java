/*
 * onBind returns a LocalBinder whose getService gives the running instance, so a caller in the
 * same process can call forceForeground on it. startCommand only unmarshals the departed visit and
 * traces its id. destroy takes the notification down together with the foreground state, and the
 * remaining lifecycle hooks do nothing.
 */
package com.talvato.android.quinoa.lib.visit;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.talvato.android.quinoa.lib.BaseService;
import com.talvato.android.quinoa.lib.R;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

/**
 * The SDK's foreground service while the user travels from a visit to their next place; bound in this process,
 * it hands itself out through its local binder so that it can be promoted to the foreground. It is started with
 * the visit that the user left.
 */
public class TravelAndArrivalForegroundService extends BaseService {
    /**
     * forceForeground posts under this id and channel. Calling startForeground again with the same
     * id replaces the notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 888127;
    public static final String CHANNEL_ID = "sense360_travel_and_arrival";

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Posts the service's ongoing notification, with the icon that the foreground service config gives.
     */
    public void forceForeground() {
        ForegroundServiceConfig config = new SdkManager(getQuinoaContext()).getForegroundServiceConfig();
        // The channel is made before the builder names it. On Android 8 and later, a notification
        // on a channel that does not exist is not posted.
        getQuinoaContext().createNotificationChannel(CHANNEL_ID, getQuinoaContext().getAppName());
        // An icon id of 0 selects the library's default drawable. Android rejects a foreground
        // notification that has no valid small icon.
        startForeground(NOTIFICATION_ID, getQuinoaContext().createNotificationBuilder()
                .setChannelId(CHANNEL_ID)
                .setSmallIcon(config.getNotificationIconId() != 0 ? config.getNotificationIconId()
                        : R.drawable.ic_survey_default)
                .setContentTitle(getQuinoaContext().getAppName())
                .setOngoing(true)
                .build());
    }

    @Override
    public void create() {
    }

    @Override
    public void startCommand(Intent intent, int flags, int startId) {
        // unmarshal gives null for a null intent or an intent without the visit extra; the trace
        // then shows "?" instead of failing.
        VisitEventData departure = new VisitIntentMarshaller(getQuinoaContext()).unmarshal(intent);
        tracer.trace("Travelling from visit " + (departure == null ? "?" : departure.getVisitId()));
    }

    @Override
    public void destroy() {
        // Removes the ongoing notification along with the foreground state, so the notification
        // does not outlive the service.
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    @Override
    public void lowMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }

    /**
     * A non-static inner class, so getService returns the enclosing service instance. It serves
     * only callers in this process.
     */
    public class LocalBinder extends Binder {
        public TravelAndArrivalForegroundService getService() {
            return TravelAndArrivalForegroundService.this;
        }
    }
}
