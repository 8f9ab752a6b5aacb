package com.talvato.android.quinoa.lib.jobs;

import android.os.Bundle;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;

/**
 * A helper class assisting with the creation of OneoffTasks
 */
final class GcmNetworkManagerHelper {

    public static final long MIN_FIRST_FIRE_SECS = 5L;
    public static final long MIN_WINDOW_START_SECS = 0L;
    public static final String ONEOFF_TASK_SUFFIX = ".oneoff";
    private static final boolean REQUIRES_CHARGING = false;
    private static final boolean PERSISTED = false;

    /**
     * Private constructor
     */
    private GcmNetworkManagerHelper() {
    }

    /**
     * Build a delayed OneoffTask
     *
     * @param activityClass The class of the activity to be used
     * @param activityTag   The tag of the activity
     * @param bundle        The bundle for the service
     * @param firstFire     The time in seconds to set the job's start
     * @param windowLength  The time in seconds for the job's run window
     * @return The task request instance
     */
    public static OneoffTask buildDelayedOneoffTask(Class activityClass, String activityTag, Bundle bundle, long firstFire, long windowLength, boolean updateCurrent, int networkType) {
        return buildOneoffTask(activityClass, activityTag, bundle, firstFire, windowLength, updateCurrent, networkType);
    }

    /**
     * Build an "immediate" OneoffTask with a short execution window
     *
     * @param activityClass The class of the activity to be used
     * @param activityTag   The tag of the activity
     * @param bundle        The bundle for the service
     * @return The task request instance
     */
    public static OneoffTask buildImmediateOneoffTask(Class activityClass, String activityTag, Bundle bundle) {
        // This gives a window from 0 to 5 seconds with updateCurrent false, and networkType 0
        // allows any network state.
        return buildOneoffTask(activityClass, activityTag, bundle, MIN_WINDOW_START_SECS, MIN_FIRST_FIRE_SECS, false, 0);
    }

    public static PeriodicTask buildPeriodicTask(Class activityClass, String activityTag, long period, boolean updateCurrent, int networkType, Bundle bundle) {
        PeriodicTask.Builder builder = new PeriodicTask.Builder()
                .setService(activityClass)
                .setTag(activityTag)
                .setPersisted(PERSISTED)
                .setRequiresCharging(REQUIRES_CHARGING)
                .setPeriod(period)
                .setUpdateCurrent(updateCurrent)
                .setPersisted(true)
                .setExtras(bundle);
        // Network type 1 requires a connection, anything else runs on any network state
        if (1 == networkType) {
            builder.setRequiredNetwork(0);
        } else {
            builder.setRequiredNetwork(2);
        }
        return builder.build();
    }

    /**
     * Build an OneoffTask with input parameters
     *
     * @param activityClass The class of the activity to be used
     * @param activityTag   The tag of the activity
     * @param bundle        The bundle for the service
     * @param firstFire     The time in seconds to set the job's start
     * @param windowLength  The time in seconds for the job's run window
     * @return The task request instance
     */
    private static OneoffTask buildOneoffTask(Class activityClass, String activityTag, Bundle bundle, long firstFire, long windowLength, boolean updateCurrent, int networkType) {
        // windowLength is used as the window end, measured from now, and is not added to
        // firstFire. Any end of 5 or less discards firstFire. For example, (60, 3) becomes 0 to 5,
        // while (60, 120) stays 60 to 120.
        long delayStart = firstFire;
        long delayEnd = windowLength;
        if (windowLength <= MIN_FIRST_FIRE_SECS) {
            delayStart = MIN_WINDOW_START_SECS;
            delayEnd = MIN_FIRST_FIRE_SECS;
        }
        OneoffTask.Builder builder = new OneoffTask.Builder()
                .setService(activityClass)
                .setTag(activityTag + ONEOFF_TASK_SUFFIX)
                .setPersisted(PERSISTED)
                .setRequiresCharging(REQUIRES_CHARGING)
                .setExecutionWindow(delayStart, delayEnd)
                .setUpdateCurrent(updateCurrent)
                .setExtras(bundle);

        // Network type 1 requires a connection, anything else runs on any network state
        if (1 == networkType) {
            builder.setRequiredNetwork(0);
        } else {
            builder.setRequiredNetwork(2);
        }

        return builder.build();
    }

}
