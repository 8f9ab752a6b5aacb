/*
 * Starts and stops activity-recognition updates delivered to a PendingIntent, through the client
 * that QuinoaContext supplies.
 */
package com.talvato.android.quinoa.lib.playservices.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * Activity recognition through Play services' activity recognition client.
 */
@SuppressLint("MissingPermission")
public class ActivityClientHandler implements IActivityClientHandler {
    private static final Tracer TRACER = new Tracer(ActivityClientHandler.class.getSimpleName());

    @Override
    public void startMonitoringActivity(QuinoaContext quinoaContext, long detectionIntervalMs, PendingIntent pendingIntent) {
        // Lint's permission check is suppressed for the class, so callers must have the activity
        // recognition permission granted; a failed start is only traced.
        quinoaContext.getActivityRecognitionClient().requestActivityUpdates(detectionIntervalMs, pendingIntent)
                .addOnFailureListener(e -> TRACER.traceWarning("Activity updates not started", e));
    }

    @Override
    public void stopMonitoringActivity(QuinoaContext quinoaContext, PendingIntent pendingIntent) {
        // Updates stop only for the same PendingIntent that was passed to start; the result of
        // this call is not observed.
        quinoaContext.getActivityRecognitionClient().removeActivityUpdates(pendingIntent);
    }
}
