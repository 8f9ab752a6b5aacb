package com.talvato.android.quinoa.lib.jobs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import java.util.Calendar;

/**
 * This class is useful to detect if we need to start a service or not.
 * Store in a shared preference when was the latest run and compute if there is a need
 * to start the service.
 */
public class ScheduledServiceManager {

    /**
     * Stored keys are these prefixes plus the service name, so each service name gets its own pair
     * of timestamps in one store.
     */
    private static final Tracer TRACER = new Tracer("ScheduledServiceManager");
    public static final String LAST_EXECUTION_TIME_PREFIX = "last_execution_time_";
    public static final String LAST_SUCCESS_EXECUTION_TIME_PREFIX = "last_success_execution_time_";
    public static final String SCHEDULED_SERVICE_MANAGER_STORE = "ScheduledServiceManager";

    private SharedPreferences preferences;
    private TimeHelper timeHelper;

    public ScheduledServiceManager(@NonNull QuinoaContext context,@NonNull TimeHelper timeHelper){
        // Every key this class reads, writes or clears lives in this single named store.
        this.preferences = context.getMultiProcessSharedPreferences(SCHEDULED_SERVICE_MANAGER_STORE);
        this.timeHelper = timeHelper;
    }

    /**
     * Compute the delay (in seconds) before triggering the next job, based on the
     * interval in seconds and the last time that the service run.
     * Interval param is in seconds
     * Returns -1 if the service should not run
     */
    public long computeFirstFireInSeconds(@NonNull String serviceName, long intervalSeconds) {
        final long lastExecutionTimeMillis = getLastExecutionTime(serviceName);
        final long nextScheduleTimeMillis = lastExecutionTimeMillis + TimeConstants.MILLISECOND.fromSeconds(intervalSeconds);
        // This is negative when the service is overdue, and the check below treats that the same
        // as a short wait.
        final long firstFire = TimeConstants.MILLISECOND.asSeconds(nextScheduleTimeMillis - timeHelper.getCurrentTimeInMills());
        final long MIN_TIME_TO_SCHEDULE_SECONDS = 5;
        // A stored value of 0 means no run was ever saved. Example: with a 60 s interval and a
        // last run 58 s ago, firstFire is 2, which is under the minimum, so it returns 5. With a
        // 3600 s interval and a last run 100 s ago, firstFire is 3500, so it returns -1.
        if (lastExecutionTimeMillis == 0 || firstFire < MIN_TIME_TO_SCHEDULE_SECONDS) {
            TRACER.trace("Computer First Fire for " + serviceName + " at " + MIN_TIME_TO_SCHEDULE_SECONDS + "s");
            return MIN_TIME_TO_SCHEDULE_SECONDS;
        }

        TRACER.trace("Computer First Fire for " + serviceName + " NOT FIRING");
        return -1;
    }

    /**
     * Compute the time (in milliseconds) at which to trigger the next job based on the
     * interval in milliseconds since the last time that the service run.
     * If the time now is earlier than the next schedule time, return next schedule time
     * otherwise return time now
     * Interval param is in milliseconds
     */
    public long computeFirstFireTimeInMillis(@NonNull String serviceName, long intervalMillis) {
        final long lastExecutionTimeMillis = getLastExecutionTime(serviceName);
        // When the service has never run, the last time is 0. The sum is then just intervalMillis,
        // which is long past, so the current time is returned.
        final long nextScheduledStartTimeMillis = lastExecutionTimeMillis + intervalMillis;
        final long startTimeMillis;
        final String tag;
        // The comparison is strict, so a next time equal to now falls through to the current time.
        if (nextScheduledStartTimeMillis > timeHelper.getCurrentTimeInMills()) {
            startTimeMillis = nextScheduledStartTimeMillis;
            tag = " restricted time window cause";
        } else {
            startTimeMillis = timeHelper.getCurrentTimeInMills();
            tag = "";
        }
        TRACER.trace("Computer First Fire for " + serviceName + " at " + startTimeMillis + "ms" + tag);
        return startTimeMillis;
    }

    /**
     * Save in preferences the last execution time of a job.
     *
     * @param serviceName name of the job (Used as key param)
     */
    public void saveLastExecutionTime(String serviceName) {
        TRACER.trace("Saving last execution time for " + serviceName);
        // apply() writes asynchronously. The in-memory value is visible to readers in this process
        // straight away.
        preferences.edit().putLong(LAST_EXECUTION_TIME_PREFIX + serviceName, timeHelper.getCurrentTimeInMills()).apply();
    }

    public void saveLastSuccessExecutionTime(String serviceName){
        TRACER.trace("Saving last success execution time for " + serviceName);
        preferences.edit().putLong(LAST_SUCCESS_EXECUTION_TIME_PREFIX + serviceName, timeHelper.getCurrentTimeInMills()).apply();
    }

    /**
     * Compute the time (in milliseconds) at which to trigger the next job based on the
     * interval in milliseconds since the last time that the service run.
     * If that time falls within the restricted time window from startHour through endHour,
     * it is moved to the start of the hour after endHour.
     * Interval param is in milliseconds
     */
    public long computeFirstFireTimeInMillis(@NonNull String serviceName, long intervalMillis, int startHour, int endHour) {
        // The window check is made on the time the two-argument overload returns, which is never
        // earlier than now.
        final long nextScheduledStartTimeMillis = computeFirstFireTimeInMillis(serviceName, intervalMillis);
        final Calendar scheduledTime = Calendar.getInstance();
        scheduledTime.setTimeInMillis(nextScheduledStartTimeMillis);
        if (timeHelper.isWithinRestrictedTimeWindow(scheduledTime, startHour, endHour)) {
            TRACER.trace("Scheduled time is within restricted time window [" + startHour + "," + endHour + "]. Adjusting...");
            int scheduledHour = scheduledTime.get(Calendar.HOUR_OF_DAY);

            // Example with the window from 22 to 6. A time of 02:40 gets 5 hours added, giving
            // 07:40, which becomes 07:00 once minutes and seconds are zeroed. A time of 23:15
            // moves to the next day with the hour set to 7, giving 07:00.
            if (scheduledHour <= endHour) {
                scheduledTime.add(Calendar.HOUR_OF_DAY, endHour - scheduledHour + 1);
            } else {
                scheduledTime.add(Calendar.DATE, 1);
                scheduledTime.set(Calendar.HOUR_OF_DAY, endHour + 1);
            }

            scheduledTime.set(Calendar.MINUTE, 0);
            scheduledTime.set(Calendar.SECOND, 0);

            TRACER.trace("Computer First Fire for " + serviceName + " at " + timeHelper.getCurrentTimeInMills() + "ms" + " restricted time window cause");
            return scheduledTime.getTimeInMillis();
        }
        TRACER.trace("Computer First Fire for " + serviceName + " at " + nextScheduledStartTimeMillis + "ms");
        return nextScheduledStartTimeMillis;
    }

    /**
     * Clear in preferences the SCHEDULED_SERVICE_MANAGER_STORE preferences
     */
    public void clearAllInfo() {
        // This removes the last-execution and last-success times of every service, so each one
        // then counts as never run.
        this.preferences.edit().clear().apply();
    }

    public long getLastExecutionTime(@NonNull String serviceName) {
        // A default of 0 marks "never run". computeFirstFireInSeconds checks for exactly this
        // value.
        return preferences.getLong(LAST_EXECUTION_TIME_PREFIX + serviceName, 0);
    }

    public long getLastSuccessExecutionTime(@NonNull String serviceName) {
        return preferences.getLong(LAST_SUCCESS_EXECUTION_TIME_PREFIX + serviceName, 0);
    }
}
