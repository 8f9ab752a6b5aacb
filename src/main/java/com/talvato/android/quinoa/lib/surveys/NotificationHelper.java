/*
 * Shows and withdraws notifications. The static showNotification overloads post a high-priority
 * notification directly through the system notification service and need no instance.
 * removeOldNotificationIfNeeded uses the instance's sender, validator and event manager. When the
 * given survey notification is no longer valid, it cancels the posted notification. Only if
 * something was on screen beforehand does it also record a removal event and broadcast that the
 * notification was removed.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.talvato.android.quinoa.lib.QuinoaContext;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    private QuinoaContext quinoaContext;
    private NotificationSender notificationSender;
    private SurveyNotificationEventsManager surveyNotificationEventsManager;
    private SurveyValidator surveyValidator;

    public NotificationHelper(QuinoaContext quinoaContext,
                              NotificationSender notificationSender,
                              SurveyNotificationEventsManager surveyNotificationEventsManager,
                              SurveyValidator surveyValidator) {
        this.quinoaContext = quinoaContext;
        this.notificationSender = notificationSender;
        this.surveyNotificationEventsManager = surveyNotificationEventsManager;
        this.surveyValidator = surveyValidator;
    }

    /**
     * The broadcast is limited to the host app's package when package info is available. With null
     * package info it goes out with no package set.
     */
    private void notifyNotificationRemovedToClients() {
        Intent intent = new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_REMOVED");
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
    }

    /**
     * This overload posts without a tap action by passing a null PendingIntent on to the full
     * overload.
     */
    public static void showNotification(QuinoaContext quinoaContext, int notificationId, String title, String text,
                                        boolean showProgressBar, String notificationChannelId) {
        showNotification(quinoaContext, notificationId, title, text, showProgressBar, null, notificationChannelId);
    }

    /**
     * The showing state is captured before the cancel, so the cancel cannot affect it. Example: a
     * notification is visible and the survey fails validation, so the notification is cancelled, a
     * removal event is saved for its id, and clients are told. If nothing was visible, the cancel
     * still runs but no event or broadcast follows. A null survey skips only the event save, and a
     * valid survey changes nothing.
     */
    public void removeOldNotificationIfNeeded(SurveyNotification surveyNotificationToValidate) {
        boolean alreadyShowing = notificationSender.isShowingANotification();
        boolean isValid = surveyValidator.isValidToShow(surveyNotificationToValidate);

        if (!isValid) {
            notificationSender.clearNotification();

            if (alreadyShowing) {
                if (surveyNotificationToValidate != null) {
                    surveyNotificationEventsManager.saveNotificationRemovedEvent(surveyNotificationToValidate.getId());
                }
                notifyNotificationRemovedToClients();
            }
        }
    }

    public static void showNotification(QuinoaContext quinoaContext,
                                        int notificationId,
                                        String title,
                                        String text,
                                        boolean showProgressBar,
                                        PendingIntent pendingIntent,
                                        String notificationChannelId) {

        // The builder comes from the context, and the small icon is the application's own icon
        // from ApplicationInfo.
        NotificationCompat.Builder notificationBuilder = quinoaContext.createNotificationBuilder();
        notificationBuilder.setSmallIcon(quinoaContext.getApplicationInfo().icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        if (showProgressBar) {
            // Max 0 and progress 0 with indeterminate set to true show an animated bar with no
            // fixed fill level.
            notificationBuilder.setProgress(0, 0, true);
        }

        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        // On Android 8.0 and later, a notification is shown only if this id names a channel that
        // exists.
        notificationBuilder.setChannelId(notificationChannelId);

        NotificationManager notificationManager = (NotificationManager) quinoaContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
