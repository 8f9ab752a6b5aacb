/*
 * Static helpers that wrap broadcasts to NotificationActionReceiver in PendingIntents for
 * notification actions; the action string is what the receiver switches on.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class NotificationIntent {

    /**
     * These action strings must match the checks in NotificationActionReceiver, which compares
     * them with equals.
     */
    public static final String ACTION_OPEN_APP_SETTINGS = "quinoa.intent.actions.open_app_settings";
    public static final String ACTION_LOG_NOTIFICATION_CANCEL = "quinoa.intent.actions.log_notification_canceled";

    private NotificationIntent() {
        // There's no reason to have an instance of NotificationIntent
        // we're using this class as a group to create the needed intents for notifications
    }

    /**
     * Both helpers use request code 0 and the same receiver, so only the differing action keeps
     * the two PendingIntents apart. ONE_SHOT lets each fire once, UPDATE_CURRENT keeps an existing
     * match while replacing its extras, and IMMUTABLE stops the sender from altering the intent.
     */
    public static PendingIntent getLogNotificationCancelIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, NotificationActionReceiver.class).setAction(ACTION_LOG_NOTIFICATION_CANCEL),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    public static PendingIntent getOpenSettingsIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, NotificationActionReceiver.class).setAction(ACTION_OPEN_APP_SETTINGS),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }
}
