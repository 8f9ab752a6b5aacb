/*
 * Arms a one-shot wake-up alarm on the elapsed-realtime clock and, when it fires, calls the finish
 * callback set at that moment, or does nothing if none is set. scheduleFinish cancels the same
 * listener before arming it, so at most one finish stays pending.
 */
package com.talvato.android.quinoa.lib.visit;

import android.app.AlarmManager;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * Ends a sensor pulling session when its time is up, by an alarm, and tells the finish callback.
 */
public class JobSchedulerSensorPullingController {
    public static final String ALARM_TAG = "SensorPullingFinish";

    private final AlarmManager alarmManager;
    private final TimeHelper timeHelper;
    private SensorPullingFinishCallback finishCallback;
    private final AlarmManager.OnAlarmListener finishListener = () -> {
        if (finishCallback != null) {
            finishCallback.onSensorPullingFinished();
        }
    };

    public JobSchedulerSensorPullingController(AlarmManager alarmManager, TimeHelper timeHelper) {
        this.alarmManager = alarmManager;
        this.timeHelper = timeHelper;
    }

    public void setFinishCallback(SensorPullingFinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Replaces any finish still pending.
     */
    public void scheduleFinish(long durationMs) {
        alarmManager.cancel(finishListener);
        // The deadline counts from boot: at 120000 ms elapsed, a 30000 ms duration fires at
        // 150000; with a null handler the listener runs on the main looper.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeHelper.getElapsedRealtime() + durationMs, ALARM_TAG,
                finishListener, null);
    }

    public interface SensorPullingFinishCallback {
        void onSensorPullingFinished();
    }
}
