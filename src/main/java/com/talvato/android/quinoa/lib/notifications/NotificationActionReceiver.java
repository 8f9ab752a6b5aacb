/*
 * Handles broadcasts fired from notifications and dispatches on the intent action. The
 * open-settings action launches this app's system details screen, the cancel action is only
 * traced, and anything else is traced as invalid. The actions come from the PendingIntents that
 * NotificationIntent builds and that NotificationFactory attaches as the content and delete
 * intents.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvato.android.quinoa.lib.BaseAsyncReceiver;

/**
 * This is a receiver that should only be used for actions received
 * from notifications
 */
public class NotificationActionReceiver extends BaseAsyncReceiver {

    public NotificationActionReceiver() {
        super(NotificationActionReceiver.class.getSimpleName());
    }

    @Override
    public void receiveAsync(Context context, Intent receivedIntent) {
        String action = receivedIntent.getAction();

        if (NotificationIntent.ACTION_OPEN_APP_SETTINGS.equals(action)) {
            tracer.trace("Opening app settings from a notification");

            // open app settings
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is required to start an activity from a receiver's non-activity context.
            // CLEAR_TASK empties the target task before the settings screen starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else if (NotificationIntent.ACTION_LOG_NOTIFICATION_CANCEL.equals(action)) {
            tracer.trace("Notification canceled");
        } else {
            tracer.trace("Invalid Intent received");
        }
    }

}
