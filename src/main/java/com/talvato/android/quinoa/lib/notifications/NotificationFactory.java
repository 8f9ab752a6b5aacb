/*
 * Builds the permission-request notification. Its text lists whichever location and activity
 * recognition grants are missing. It goes to the low-importance channel: tapping it opens app
 * settings and dismissing it is logged through NotificationActionReceiver.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Used to generate the notifications
 */
public class NotificationFactory {

    private final ActionNotificationChannelBuilder actionNotificationChannelBuilder;

    public NotificationFactory(Context context) {
        actionNotificationChannelBuilder = new ActionNotificationChannelBuilder(context);
    }

    public Notification createRequestLocationPermissions(
            Context context,
            boolean isForegroundLocationGranted,
            boolean isBackgroundLocationGranted,
            boolean isActivityRecognitionGranted
    ) {
        // Example: with foreground granted and both background and activity recognition missing,
        // the text is "Please grant access to location (all the time) and activity recognition".
        // With only activity recognition missing, it is "Please grant access to activity
        // recognition".
        StringBuilder text = new StringBuilder("Please grant access to ");
        if (!isForegroundLocationGranted) {
            text.append("location ");
        } else {
            if (!isBackgroundLocationGranted) {
                text.append("location (all the time) ");
            }
        }

        if (!isActivityRecognitionGranted) {
            // The joining "and " is added exactly when a location phrase was appended above.
            if (!isForegroundLocationGranted || !isBackgroundLocationGranted) {
                text.append("and ");
            }
            text.append("activity recognition");
        }

        return actionNotificationChannelBuilder.create()
                .setContentTitle("Permissions required")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(NotificationIntent.getOpenSettingsIntent(context))
                .setDeleteIntent(NotificationIntent.getLogNotificationCancelIntent(context))
                .setPriority(-1)
                .setAutoCancel(true)
                .build();
    }
}
