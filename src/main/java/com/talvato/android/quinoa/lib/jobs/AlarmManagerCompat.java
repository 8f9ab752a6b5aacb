/*
 * Wraps an AlarmManager so callers cancel or schedule PendingIntents through three methods, each
 * delegating one call to it.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.app.AlarmManager;
import android.app.PendingIntent;

public class AlarmManagerCompat {

    private AlarmManager alarmManager;

    public AlarmManagerCompat(AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    public void cancel(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Both setters use the while-idle variants, so the alarms may also fire while the device is
     * idle.
     */
    public void setExact(int type, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
    }

    public void setInexact(int type, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
    }

}
