/*
 * start and stop are synchronized on the class, so their calls never interleave. start sets up the
 * SDK's shared singletons, saves that start was called and schedules the hourly location
 * permission checker. Only when the required location permission is granted does it mark the SDK
 * started and schedule the heartbeat, survey availability refresher and notification event
 * uploader, the last two only with a network connection. stop clears the started flag and cancels
 * all four workers by tag.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;
import com.talvato.android.quinoa.lib.jobs.SenseWorkRequest;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.notifications.NotificationFactory;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerTask;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.surveys.NotificationEventUploaderWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyAvailabilityNotificationRefresherWorker;

import java.util.concurrent.TimeUnit;

/**
 * Starts and stops the SDK. Start is remembered; the SDK runs once the location permission it needs is granted
 * (until then the location permission checker watches for it and the user is asked for it by a notification).
 * Running, it schedules its workers with WorkManager; stopped, it cancels them.
 */
public final class Sense360Internal {
    /**
     * Posting under one fixed id replaces an earlier permission notification instead of stacking a
     * new one.
     */
    public static final int PERMISSIONS_NOTIFICATION_ID = 888126;
    /**
     * One hour, 3,600 seconds, between location permission checks.
     */
    public static final long LOCATION_PERMISSION_CHECKER_INTERVAL_SECS = TimeUnit.HOURS.toSeconds(1);
    private static final Tracer TRACER = new Tracer(Sense360Internal.class.getSimpleName());

    private Sense360Internal() {
    }

    /**
     * Sets up ConfigProvider and GeneralEventLogger with a QuinoaContext built over the
     * application context; workers and receivers call it before their own work, so it may run many
     * times in one process.
     */
    public static QuinoaContext init(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context.getApplicationContext());
        ConfigProvider.INSTANCE.init(quinoaContext);
        GeneralEventLogger.INSTANCE.init(quinoaContext);
        return quinoaContext;
    }

    public static synchronized void start(Context context, boolean isDebugMode) {
        QuinoaContext quinoaContext = init(context);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        sdkManager.saveStartCalled(isDebugMode);
        SenseWorkScheduler scheduler = new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE);
        // The checker is scheduled before the permission test, so it keeps running hourly even
        // when start returns early below.
        schedule(scheduler, LocationPermissionCheckerWorker.TAG, LOCATION_PERMISSION_CHECKER_INTERVAL_SECS,
                LocationPermissionCheckerWorker.class, Constraints.NONE);

        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), isDebugMode);
        LocationPermissionCheckerTask checkerTask = new LocationPermissionCheckerTask(quinoaContext, sdkManager, permissionChecker);
        boolean foreground = permissionChecker.isForegroundLocationGranted(context);
        boolean background = permissionChecker.isBackgroundLocationGranted(context);
        // The required permission depends on config: foreground location when while-in-use is
        // allowed, otherwise background location. Example: with foreground granted, background
        // denied and while-in-use not allowed, start stops here.
        if (!(checkerTask.isWhileInUseLocationAllowed() ? foreground : background)) {
            TRACER.traceWarning("Location permission missing, the SDK starts once it is granted");
            GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.LOCATION_PERMISSION_DENIED, Sense360Internal.class, "start",
                    PermissionChecker.REASON_LOCATION_PERMISSION_DENIED);
            // The notification is told which of foreground location, background location and
            // activity recognition are granted.
            quinoaContext.getNotificationManager().notify(PERMISSIONS_NOTIFICATION_ID,
                    new NotificationFactory(context).createRequestLocationPermissions(context, foreground, background,
                            permissionChecker.isActivityRecognitionGranted(context)));
            return;
        }

        // Marked started only after the permission check passes.
        sdkManager.saveSdkStarted(true);
        // Survey refresh and notification upload wait for a connection; the heartbeat runs with no
        // constraint.
        Constraints online = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        schedule(scheduler, HeartbeatWorker.TAG, BuildConfig.DEFAULT_HEARTBEAT_INTERVAL_SECS, HeartbeatWorker.class,
                Constraints.NONE);
        schedule(scheduler, SurveyAvailabilityNotificationRefresherWorker.TAG,
                BuildConfig.DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_SECS,
                SurveyAvailabilityNotificationRefresherWorker.class, online);
        schedule(scheduler, NotificationEventUploaderWorker.TAG,
                BuildConfig.DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS, NotificationEventUploaderWorker.class, online);
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.SDK_START, Sense360Internal.class, "start", "debug=" + isDebugMode);
        TRACER.trace("SDK started");
    }

    public static synchronized void stop(Context context) {
        QuinoaContext quinoaContext = init(context);
        // The flag is cleared before the workers are cancelled, so a reader sees the SDK stopped
        // while cancellation is still under way.
        new SdkManager(quinoaContext).saveSdkStarted(false);
        SenseWorkScheduler scheduler = new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE);
        // The permission checker is cancelled too, which ends the hourly check that start
        // schedules even when permission is missing.
        for (String tag : new String[]{HeartbeatWorker.TAG, SurveyAvailabilityNotificationRefresherWorker.TAG,
                NotificationEventUploaderWorker.TAG, LocationPermissionCheckerWorker.TAG}) {
            scheduler.cancelWorkByTag(tag);
        }
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.SDK_STOP, Sense360Internal.class, "stop", "");
        TRACER.trace("SDK stopped");
    }

    private static void schedule(SenseWorkScheduler scheduler, String tag, long intervalSecs,
                                 Class<? extends BaseAsynchronousWorker> workerClass, Constraints constraints) {
        // Every periodic request is built the same way, with empty input data, so the four workers
        // differ only in tag, interval, class and constraints.
        scheduler.schedulePeriodicWork(new SenseWorkRequest(tag, intervalSecs, workerClass, constraints, Data.EMPTY, false));
    }
}
