/*
 * Handles restart broadcasts off the main thread. onReceive calls goAsync and hands the intent to
 * a worker thread; that thread runs processRestart and finishes the pending result once it is
 * done. processRestart initializes Sense360Internal, logs the action, and then picks a branch by
 * action. Force start starts the SDK only when it is not already started, and force stop stops it
 * only when it is started. Any other action re-applies the current state: it restarts with
 * geofence restore if started, or stops otherwise. Each helper wraps the given context in a new
 * QuinoaContext.
 */
package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;

/**
 * Receiver for restart intents, including force start and force stop requests. Starts Sense360 if required.
 */
public class RestartReceiver extends BroadcastReceiver {

    /**
     * These are compared with intent.getAction(), so any other action, including null, falls
     * through to the restore branch.
     */
    public static final String ACTION_FORCE_START = "com.talvato.android.quinoa.lib.intent.action.FORCE_START";
    public static final String ACTION_FORCE_STOP = "com.talvato.android.quinoa.lib.intent.action.FORCE_STOP";
    private final Tracer tracer = new Tracer(RestartReceiver.class.getSimpleName());

    /**
     * Builds the same geofence chain as QuinoaContext.getPersonalizedPlacesManager but without a
     * try/catch, so a failure reaches the worker thread's catch instead.
     */
    public GeofenceManager getGeofenceManager(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(quinoaContext.getContext());
        GeofenceHelper geofenceHelper = new GeofenceHelper(geofencingClient, GeneralEventLogger.INSTANCE);
        return new GeofenceManager(quinoaContext, geofenceHelper, new GeofenceCalculator());
    }

    public SdkManager getSdkManager(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        return new SdkManager(quinoaContext);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if (intent != null) {
                // goAsync keeps the broadcast alive after onReceive returns, so the slow restart
                // work can run on the worker thread.
                createWorkerThread(context, intent, goAsync()).start();
            } else {
                tracer.traceWarning("Intent is null. Skipping execution...");
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }
    }

    public void processRestart(Context context, Intent intent) {
        // Runs before the SDK manager is created, so the started and debug-mode checks below
        // happen after initialization.
        initSense360(context);

        tracer.trace("On Receive - package=" + context.getPackageName() + ",action=" + intent.getAction());

        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.RESTART_SDK, getClass(), "receiveAsync", intent.getAction());

        SdkManager sdkManager = getSdkManager(context);
        if (ACTION_FORCE_START.equals(intent.getAction())) {
            if (!sdkManager.isSdkStarted()) {
                tracer.trace("Starting SDK via server");
                startSdk(context, sdkManager.isInDebugMode(), false);
            }
        } else if (ACTION_FORCE_STOP.equals(intent.getAction())) {
            if (sdkManager.isSdkStarted()) {
                tracer.trace("Stopping SDK via server");
                stopSdk(context);
            }
        } else {
            // For example, an unrecognized action while the SDK is started calls startSdk with
            // isRestore true, which restores geofences; force start passes false and skips the
            // restore.
            if (sdkManager.isSdkStarted()) {
                startSdk(context, sdkManager.isInDebugMode(), true);
            } else {
                stopSdk(context);
            }
        }
    }

    public void startSdk(Context context, boolean isInDebugMode, boolean isRestore) {
        Sense360Internal.start(context, isInDebugMode);
        if (isRestore) {
            restoreGeofences(context);
        }
    }

    public Thread createWorkerThread(final Context context, final Intent intent,
                                      final PendingResult pendingResult) {
        return new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    processRestart(context, intent);
                } catch (Exception e) {
                    tracer.traceError(e);
                } finally {
                    // Placed in finally so the broadcast is released even when processRestart
                    // throws.
                    pendingResult.finish();
                }
            }
        });
    }

    public void initSense360(Context context) {
        //Try to restart SDK
        Sense360Internal.init(context);
    }

    public void restoreGeofences(Context context) {
        getGeofenceManager(context).restoreHomeWorkGeofencesAfterRestart();
    }

    public void stopSdk(Context context) {
        Sense360Internal.stop(context);
    }
}
