/*
 * Prompts for missing location and activity recognition permissions and posts a reminder
 * notification about them. permissionNudge reads the current grants, requests the missing runtime
 * permissions from the given activity, and separately decides whether to post the notification.
 * showPermissionNotification creates the permission channel when absent, posts under a fixed id
 * and logs an event; tapping or dismissing then broadcasts to the click or cancel receiver.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.R;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

public class NudgeSender {

    /**
     * Extra key placed on the click and cancel broadcast intents, with CLICK_INTENT_ACTION or
     * CANCEL_INTENT_ACTION as its value.
     */
    public static final String INTENT_ACTION = "intentAction";
    public static final String CANCEL_INTENT_ACTION = "cancel_action";
    public static final String CLICK_INTENT_ACTION = "click_action";

    /**
     * Passed to ActivityCompat.requestPermissions, so the activity's permission result callback
     * receives this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    public static final String PERMISSION_CHANNEL_NAME = "Permission Notifications";
    public static final String PERMISSION_CHANNEL_ID = "com.talvato.android.quinoa.permission_notification_channel";
    /**
     * Posting with this same id replaces any earlier nudge still shown instead of stacking a
     * second one.
     */
    public static final int NOTIFICATION_ID = 20200311;

    private static final Tracer TRACER = new Tracer(NudgeSender.class.getSimpleName());

    private QuinoaContext quinoaContext;

    public NudgeSender(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    /**
     * Request code 0 is shared with buildClickIntent, but the different target receiver classes
     * keep the two PendingIntents distinct. UPDATE_CURRENT refreshes the extra on an existing
     * match, and ONE_SHOT allows a single send.
     */
    public PendingIntent buildCancelIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, NudgeNotificationCancelReceiver.class)
                .putExtra(INTENT_ACTION, CANCEL_INTENT_ACTION),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public PendingIntent buildClickIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, NudgeNotificationClickReceiver.class)
                .putExtra(NudgeSender.INTENT_ACTION, CLICK_INTENT_ACTION),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Starts from the builder supplied by quinoaContext and overrides its channel with the
     * permission channel. The content text shows when collapsed, the BigTextStyle copy shows the
     * full message when expanded, and auto-cancel removes the notification after a tap.
     */
    public Notification buildNotification(String notificationContent, String notificationTitle, SdkManager sdkManager) {
        NotificationCompat.Builder builder = quinoaContext.createNotificationBuilder();
        builder.setSmallIcon(getNotificationIcon(sdkManager));
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationContent);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationContent));
        builder.setAutoCancel(true);
        builder.setChannelId(PERMISSION_CHANNEL_ID);
        Context context = quinoaContext.getContext();
        builder.setContentIntent(buildClickIntent(context));
        builder.setDeleteIntent(buildCancelIntent(context));

        return builder.build();
    }

    /**
     * Falls back in order, treating 0 as no icon: first the survey icon, then the foreground
     * service config's icon, then the bundled default. Example: survey icon 0 and no foreground
     * config returns ic_survey_default; survey icon 0 with a nonzero config icon returns the
     * config icon.
     */
    public int getNotificationIcon(SdkManager sdkManager) {
        int notificationIcon = sdkManager.getSurveyNotificationIcon();
        if (notificationIcon == 0) {
            ForegroundServiceConfig foregroundServiceConfig = sdkManager.getForegroundServiceConfig();
            if (foregroundServiceConfig != null && foregroundServiceConfig.getNotificationIconId() != 0) {
                notificationIcon = foregroundServiceConfig.getNotificationIconId();
            } else {
                notificationIcon = R.drawable.ic_survey_default;
            }
        }
        return notificationIcon;
    }

    /**
     * Prompts for any missing location and activity recognition permissions that are needed,
     * and, when requested, posts a reminder notification if background location or
     * activity recognition is still missing.
     */
    public void permissionNudge(Activity activity, PermissionChecker permissionChecker, boolean needsLocationPermissions, boolean needsBackgroundLocation, boolean needsActivityRecognition, String notificationTitle, String notificationContent, SdkManager sdkManager) {
        List<String> permissions = new ArrayList<>();

        // Grants are read once here, before any prompt. Because requestPermissions returns before
        // the user answers, the notification check below still sees the states as they were at
        // entry.
        boolean hasFg = permissionChecker.isForegroundLocationGranted(quinoaContext.getContext());
        boolean hasBg = permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext());
        boolean hasAr = permissionChecker.isActivityRecognitionGranted(quinoaContext.getContext());

        if (needsLocationPermissions) {
            // Background location is requested only when it is missing and either foreground is
            // already held or the device is below Android 11. Example: on Android 11 with nothing
            // granted, only fine location goes in the list, and a later call adds background once
            // fine is granted. Below Android 11, both go into one request.
            if (!hasBg && (hasFg || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }

            if (!hasFg) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }

        // We only need to ask for AR if it's not granted AND ALSO needed
        if (!hasAr && needsActivityRecognition) {
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }

        if (permissions.size() > 0) {
            showPermissionsPrompts(activity, permissions);
        } else {
            TRACER.trace("NudgeSender not showing prompts, all permissions granted");
        }

        // We only send notification if either are missing
        if ((!hasBg || !hasAr) && needsBackgroundLocation) {
            showPermissionNotification(notificationContent, notificationTitle, sdkManager);
        }
    }

    public void showPermissionNotification(String NotificationContent, String notificationTitle, SdkManager sdkManager) {
        NotificationManager notificationManager = quinoaContext.getNotificationManager();
        NotificationChannelCreator notificationChannelCreator = new NotificationChannelCreator(notificationManager);

        // Notification channels exist only from Android 8.0, so channel creation is skipped on
        // older releases, where the channel id set in buildNotification has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(PERMISSION_CHANNEL_ID) == null) {
            notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(
                    PERMISSION_CHANNEL_ID,
                    PERMISSION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
        }

        notificationManager.notify(NOTIFICATION_ID, buildNotification(NotificationContent, notificationTitle, sdkManager));

        TRACER.trace("Nudge notification sent");
        logEvent(EventTypes.PERMISSION_NUDGE_SENT, this.getClass(), "showPermissionNotification", "Nudge notification clicked");
    }

    public void showPermissionsPrompts(Activity activity, List<String> permissions) {
        // The event is logged before the system dialog is requested, so it records the attempt,
        // not the user's answer.
        logEvent(EventTypes.PERMISSION_NUDGE_SENT_PROMPT, this.getClass(), "showPermissionsPrompts","Nudge permission prompt sent");
        ActivityCompat.requestPermissions(
                activity,
                permissions.toArray(new String[permissions.size()]),
                PERMISSION_REQUEST_CODE
        );
    }

    /*
     *
     * Wrappers for logging things
     *
     */

    public void logEvent(
            EventTypes eventType,
            Class<?> componentClass,
            String eventSpecificToWhere,
            String eventSpecificMessage) {
        GeneralEventLogger.INSTANCE.logNoLoc(eventType, componentClass, eventSpecificToWhere, eventSpecificMessage);
    }

    public void permissionNudgeNotification(SdkManager sdkManager, String notificationContent, String notificationTitle) {
        showPermissionNotification(notificationContent, notificationTitle, sdkManager);
    }
}
