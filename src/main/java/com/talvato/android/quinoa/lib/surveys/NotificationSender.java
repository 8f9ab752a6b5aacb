/*
 * Posts and cancels the single survey notification and reports whether notifications are showing.
 * send picks a channel from the saved preferences. It creates the default channel when the
 * preferences are unset or name a channel that does not exist. It then builds the notification
 * with a tap intent and a dismiss intent aimed at the click and cancel receivers. Every survey
 * notification uses the fixed NOTIFICATION_ID, so a new send replaces the previous one and
 * clearNotification removes it.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.R;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.surveys.external.NotificationPrefs;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

import androidx.core.app.NotificationCompat;

public class NotificationSender {

    public static final String DEFAULT_CHANNEL_ID = "com.talvato.android.quinoa.notification_channel";
    public static final String DEFAULT_CHANNEL_NAME = "Survey Opportunities";
    /**
     * This fixed id is shared by send and clearNotification, so only one survey notification can
     * be posted at a time.
     */
    public static final int NOTIFICATION_ID = 999;
    /**
     * These extra keys are put on the click and cancel intents, and the receivers must read the
     * same keys.
     */
    public static final String EXTRA_NOTIFICATION_ID = "extra_notification_id";
    public static final String EXTRA_REDIRECT_HANDLER = "extra_redirect_handler";
    public static final String EXTRA_SURVEY_URL = "extra_survey_url";
    public static final String SENSE360_REDIRECT_HANDLER = "sense360";
    public static final String APP_REDIRECT_HANDLER = "app";

    private static final Tracer TRACER = new Tracer(NotificationSender.class.getSimpleName());

    private QuinoaContext quinoaContext;
    private ConfigProvider configProvider;
    private NotificationManager notificationManager;
    private NotificationPrefsManager notificationPrefsManager;
    private NotificationChannelCreator notificationChannelCreator;
    private SdkManager sdkManager;

    public NotificationSender(QuinoaContext quinoaContext,
                              ConfigProvider configProvider,
                              NotificationManager notificationManager,
                              NotificationPrefsManager notificationPrefsManager,
                              NotificationChannelCreator notificationChannelCreator,
                              SdkManager sdkManager) {
        this.quinoaContext = quinoaContext;
        this.configProvider = configProvider;
        this.notificationManager = notificationManager;
        this.notificationPrefsManager = notificationPrefsManager;
        this.notificationChannelCreator = notificationChannelCreator;
        this.sdkManager = sdkManager;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes each new cancel intent overwrite the extras of
     * the previous one for the same receiver instead of creating a separate PendingIntent.
     * FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE keeps its extras from being changed by
     * the sender's recipients.
     */
    private PendingIntent buildCancelIntent(Context context, SurveyNotification surveyNotification) {
        Intent intent = new Intent(context, CancelNotificationReceiver.class)
                .putExtra(EXTRA_NOTIFICATION_ID, surveyNotification.getId())
                .putExtra(EXTRA_REDIRECT_HANDLER, surveyNotification.getRedirectHandler());
        return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The click intent also carries the survey URL. It targets a different receiver class than the
     * cancel intent, so the two PendingIntents stay distinct even though both use request code 0.
     */
    private PendingIntent buildClickIntent(Context context, SurveyNotification surveyNotification) {
        Intent intent = new Intent(context, ClickNotificationReceiver.class)
                .putExtra(EXTRA_NOTIFICATION_ID, surveyNotification.getId())
                .putExtra(EXTRA_SURVEY_URL, surveyNotification.getUrl())
                .putExtra(EXTRA_REDIRECT_HANDLER, surveyNotification.getRedirectHandler());
        return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification buildNotification(SurveyNotification surveyNotification, String notificationChannelId) {
        NotificationCompat.Builder builder = quinoaContext.createNotificationBuilder();
        // The icon is resolved on every build, so changes to the SDK settings take effect on the
        // next send.
        builder.setSmallIcon(getNotificationIcon());
        builder.setContentTitle(surveyNotification.getTitle());
        builder.setContentText(surveyNotification.getText());
        builder.setAutoCancel(true);
        // The alert defaults are read from remote configuration on every build, not cached.
        builder.setDefaults(getNotificationDefaults());
        builder.setChannelId(notificationChannelId);
        Context context = quinoaContext.getContext();
        builder.setContentIntent(buildClickIntent(context, surveyNotification));
        builder.setDeleteIntent(buildCancelIntent(context, surveyNotification));
        return builder.build();
    }

    /**
     * Icon precedence is the SDK's survey icon, then the foreground-service notification icon,
     * then the bundled default, with 0 counting as unset at each step. Example: a survey icon of 0
     * and a null foreground config give R.drawable.ic_survey_default.
     */
    private int getNotificationIcon() {
        int iconId = sdkManager.getSurveyNotificationIcon();
        if (iconId == 0) {
            ForegroundServiceConfig foregroundServiceConfig = sdkManager.getForegroundServiceConfig();
            if (foregroundServiceConfig == null || foregroundServiceConfig.getNotificationIconId() == 0) {
                iconId = R.drawable.ic_survey_default;
            } else {
                iconId = foregroundServiceConfig.getNotificationIconId();
            }
        }
        return iconId;
    }

    public int getNotificationDefaults() {
        // The alert type name from the notification config is mapped by
        // SurveyNotificationAlertType to the flags passed to setDefaults.
        String alertTypeString = configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "alertTypeStr", "");
        SurveyNotificationAlertType alertType = SurveyNotificationAlertType.fromName(alertTypeString);
        return alertType.getDefaults();
    }

    /**
     * This is true when at least one of this app's active notifications, other than the excluded
     * id, is posted. Any other notification from the same app counts, not only the survey
     * notification.
     */
    public boolean isShowingANotification() {
        // Counts active notifications, ignoring the one posted with id 888125.
        StatusBarNotification[] notifications = getNotificationManager().getActiveNotifications();
        int count = 0;
        for (StatusBarNotification notification : notifications) {
            if (notification.getId() != 888125) {
                count++;
            }
        }

        return count > 0;
    }

    public void send(SurveyNotification surveyNotification) {
        NotificationPrefs notificationPrefs = notificationPrefsManager.getNotificationPrefs();
        String channelId;
        // Unset preferences come back as the sentinel object, compared with equals. In that case
        // the default channel is created on Android 8.0 and later if it is missing.
        if (NotificationPrefs.INVALID_NOTIFICATION_PREFS.equals(notificationPrefs)) {
            notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(
                    DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channelId = DEFAULT_CHANNEL_ID;
        } else {
            // A channel id saved by the app is checked against the system. A channel that was
            // deleted or never created is logged and replaced by the default channel, so the
            // notification still posts.
            if (getNotificationManager().getNotificationChannel(notificationPrefs.getChannelId()) == null) {
                TRACER.traceError(new Exception("App specified channel does not exist: "
                        + notificationPrefs.getChannelId()));
                notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(
                        DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channelId = DEFAULT_CHANNEL_ID;
            } else {
                channelId = notificationPrefs.getChannelId();
            }
        }

        Notification notification = buildNotification(surveyNotification, channelId);
        // Posting under the fixed id replaces any survey notification already shown.
        getNotificationManager().notify(NOTIFICATION_ID, notification);
    }

    public void clearNotification() {
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
