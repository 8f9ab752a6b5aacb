package com.talvato.android.quinoa.lib.playservices.activity;

import android.app.PendingIntent;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Starts and stops activity recognition updates, delivered to a pending intent.
 */
public interface IActivityClientHandler {
    void startMonitoringActivity(QuinoaContext quinoaContext, long detectionIntervalMs, PendingIntent pendingIntent);

    void stopMonitoringActivity(QuinoaContext quinoaContext, PendingIntent pendingIntent);
}
