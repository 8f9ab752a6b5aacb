/*
 * Runs one pass of the survey notification job. It skips the pass inside the configured restricted
 * hours, then downloads the current survey availability and maps it onto the saved notification.
 * It then checks in turn for a missing survey, a user opt-out, app notification permission and
 * validity, recording an event for each early exit. Last, it either sends the notification, if the
 * send interval has passed since the last real send, or re-sends it as a refresh until the refresh
 * counter runs out. Two last-execution timestamps are kept: the worker's TAG marks that a pass
 * finished, and this class's TAG marks the last actual send.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.configuration.RealTimeSurveysSettings;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

import java.util.Calendar;

public class SurveyAvailabilityNotificationRefresherTask {

    /**
     * Key under which the scheduled service manager stores the time of the last actual send;
     * hasNotificationIntervalPassedBeforeSending reads it back.
     */
    public static final String TAG = "SurveyAvailabilityNotificationRefresherTask";
    private static final Tracer TRACER = new Tracer(SurveyAvailabilityNotificationRefresherTask.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final TimeHelper timeHelper;
    private final ScheduledServiceManager scheduledServiceManager;
    private final SdkManager sdkManager;
    private final SurveyNotificationManager surveyNotificationManager;
    private final ConfigProvider configProvider;
    private final SurveyValidator surveyValidator;
    private final NotificationSender notificationSender;
    private final NotificationRefresherController notificationRefresherController;
    private final SurveyNotificationEventsManager eventsManager;
    private final SurveyAvailabilityDownloader surveyAvailabilityDownloader;

    public SurveyAvailabilityNotificationRefresherTask(QuinoaContext quinoaContext,
                                                TimeHelper timeHelper,
                                                ScheduledServiceManager scheduledServiceManager,
                                                SdkManager sdkManager,
                                                SurveyNotificationManager surveyNotificationManager,
                                                ConfigProvider configProvider,
                                                SurveyValidator surveyValidator,
                                                NotificationSender notificationSender,
                                                NotificationRefresherController notificationRefresherController,
                                                SurveyNotificationEventsManager eventsManager,
                                                SurveyAvailabilityDownloader surveyAvailabilityDownloader) {
        this.quinoaContext = quinoaContext;
        this.timeHelper = timeHelper;
        this.scheduledServiceManager = scheduledServiceManager;
        this.sdkManager = sdkManager;
        this.surveyNotificationManager = surveyNotificationManager;
        this.configProvider = configProvider;
        this.surveyValidator = surveyValidator;
        this.notificationSender = notificationSender;
        this.notificationRefresherController = notificationRefresherController;
        this.eventsManager = eventsManager;
        this.surveyAvailabilityDownloader = surveyAvailabilityDownloader;
    }

    /**
     * Each exit records a notification event, except the restricted-window exit and the
     * no-refresh-left exit. Every exit before the interval check, and a real send, also saves the
     * worker's last execution time. The restricted-window exit returns before any download, event
     * or timestamp.
     */
    public void doJob() {
        Calendar rightNow = Calendar.getInstance();
        // A missing config key yields -1 for either hour; the time helper decides how such a value
        // is treated.
        int startHour = getRestrictedTimeHour(configProvider, "restrictedStartTimeHour");
        int endHour = getRestrictedTimeHour(configProvider, "restrictedEndTimeHour");
        if (timeHelper.isWithinRestrictedTimeWindow(rightNow, startHour, endHour)) {
            TRACER.trace("Not checking for or showing notification since inside of restricted time window");
            return;
        }

        // Loaded before the download so the stored id can be compared with the new survey's id.
        SurveyNotification notification = surveyNotificationManager.loadNotification();

        // make api call to new availability api
        Sense360Survey sense360Survey = surveyAvailabilityDownloader.download();

        if (sense360Survey == null) {
            TRACER.traceError(new Exception("Survey Availability notification returned null. Skipping execution..."));
            // The event carries the id and redirect handler of the previously saved notification,
            // since nothing was downloaded to update it.
            saveEvent(notification.getId(), SurveyNotificationEventType.SURVEY_NOTIFICATION_NULL.getActionId(), notification.getRedirectHandler());
            // still save execution of Availability notification
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        } else {
            // Must run before updateQuinoaNotification, which overwrites the stored id; afterwards
            // the ids would always match and a new survey would never reset the refresh counter.
            if (isNewSurvey(notification, sense360Survey)) {
                notificationRefresherController.restartRefreshCounter();
            }

            // map new fields to old fields
            boolean hasQuinoaNotification = updateQuinoaNotification(sense360Survey, notification);
            // If we don't have all of the necessary attributes on the saved notification, don't continue
            surveyNotificationManager.saveNotification(sense360Survey);
            // The downloaded survey has already been saved, even when it is unavailable. Any
            // notification still on screen is cleared, so a stale survey is not left showing.
            if (!hasQuinoaNotification) {
                if (checkAndRemoveNotification()) {
                    TRACER.trace("Survey Availability notification missing required fields. Removing existing notification and skipping execution...");
                } else {
                    TRACER.trace("Survey Availability notification missing required fields. Skipping execution...");
                }
                // When the survey is unavailable the notification was not updated, so this event
                // still reports the old id.
                saveEvent(notification.getId(), SurveyNotificationEventType.SURVEY_NOTIFICATION_MISSING.getActionId(), notification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                return;
            }

        }

        // The opt-out check comes after the download and save, so the stored survey stays current
        // even for users who opted out.
        if (!sdkManager.canShowSurveyNotifications()) {
            TRACER.trace("Showing survey notifications is disabled. Skipping execution...");
            saveEvent(notification.getId(), SurveyNotificationEventType.USER_OPTED_OUT.getActionId(), notification.getRedirectHandler());
            // still save execution of Availability notification
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }

        if (!areNotificationsEnabled(quinoaContext)) {
            TRACER.trace("Notifications are disabled for this application. Skipping execution...");
            saveEvent(notification.getId(), SurveyNotificationEventType.PERMISSION_DENIED.getActionId(), notification.getRedirectHandler());
            // still save execution of Availability notification
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }

        // If our notification isn't valid to show, don't continue
        if (!surveyValidator.isValidToShow(notification)) {
            TRACER.trace("No valid notification found. Skipping execution...");
            saveEvent(notification.getId(), SurveyNotificationEventType.INVALID_NOTIFICATION.getActionId(), notification.getRedirectHandler());
            // still save execution of Availability notification
            scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
            return;
        }

        RealTimeSurveysSettings realTimeSurveysSettings = getRealTimeSurveysSettings();

        // Measured from the last actual send (this class's TAG), not from the last job pass, so
        // passes that stop early do not push back the next send.
        if (hasNotificationIntervalPassedBeforeSending(notification)) {
            TRACER.trace("Survey notification interval passed, attempting to send survey notification");
            // With real-time surveys on but their notifications off, the pass only records a sent
            // event. No timestamp is saved, so the next pass again finds the interval passed and
            // takes this branch again.
            if (realTimeSurveysSettings.getRealTimeSurveysEnabled() && !realTimeSurveysSettings.getSurveyNotificationsEnabled()) {
                TRACER.trace("Real Time Surveys config has disabled notifications");
                saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_SENT.getActionId(), notification.getRedirectHandler());
            } else {
                TRACER.trace("Sending notification");

                // Send notification to the user
                notificationSender.send(notification);

                // Reset times refreshed back to zero
                notificationRefresherController.restartRefreshCounter();

                // Send intent that a notification was sent to the user
                notifyClients(new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_SENT"));

                // Save event that we sent the notification
                saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_SENT.getActionId(), notification.getRedirectHandler());

                // Record that this job ran since it was able to get past the initial checks
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);

                // Record the send time used for the notification interval check
                scheduledServiceManager.saveLastExecutionTime(TAG);
            }
        } else {
            // Between sends, the same notification is re-posted on each pass until the controller
            // reports the refresh limit. The counter is reset by a real send or by a new survey
            // id.
            TRACER.trace("Survey notification interval has not passed, checking for refreshes");

            // If all refreshes have been exhausted, don't continue
            if (notificationRefresherController.exhaustedRefreshes()) {
                TRACER.trace("Not refreshing notification because exhausted notification refreshes");
            } else {
                TRACER.trace("Attempting to refresh notification");
                // Same config gate as for sending; here only a refreshed event is recorded and the
                // refresh counter is not incremented.
                if (realTimeSurveysSettings.getRealTimeSurveysEnabled() && !realTimeSurveysSettings.getSurveyNotificationsEnabled()) {
                    TRACER.trace("Real Time Surveys config has disabled notifications");
                    saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_REFRESHED.getActionId(), notification.getRedirectHandler());
                } else {
                    // We can refresh, so proceed...
                    TRACER.trace("Refreshing notification");

                    notificationSender.send(notification);

                    notificationRefresherController.incrementCurrentRefreshes();

                    // Save event that we refreshed the notification
                    saveEvent(notification.getId(), SurveyNotificationEventType.ACTION_REFRESHED.getActionId(), notification.getRedirectHandler());
                }
            }
        }
    }

    /**
     * Reads an hour from the notification section of the general config, using -1 as the default
     * when the key is absent.
     */
    private int getRestrictedTimeHour(ConfigProvider configProvider, String key) {
        return configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, key, Integer.valueOf(-1)).intValue();
    }

    /**
     * Map values from new format to old format
     *
     * @param sense360Survey A Sense360Survey that will be mapped to old format.
     * @param notification A shared SurveyNotification object
     * @return true if the survey is available and was mapped, false if not
     */
    private boolean updateQuinoaNotification(Sense360Survey sense360Survey, SurveyNotification notification) {
        boolean isValid = false;

        // Only an available survey copies its fields onto the notification. An unavailable one
        // leaves the notification unchanged and makes doJob stop with a missing event.
        if (sense360Survey.getSurveyAvailable()) {
            isValid = true;
            notification.setId(sense360Survey.getSurveyId());
            notification.setUrl(sense360Survey.getSurveyUrl());
            notification.setTitle(sense360Survey.getSurveyTitle());
            notification.setText(sense360Survey.getSurveyDescription());

            // extra
            notification.setProjectId(sense360Survey.getProjectId());
            notification.setLengthOfInterview(sense360Survey.getLengthOfInterview());
            notification.setThirdPartyUserId(sense360Survey.getThirdPartyUserId());
        }
        return isValid;
    }

    /**
     * Clear the notification currently shown, if there is one.
     *
     * @return true if a notification was showing, false if not
     */
    private boolean checkAndRemoveNotification() {
        boolean foundExistingNotification = false;
        // Returns true only when a notification was on screen and has now been cleared, which lets
        // doJob choose its trace message.
        if (notificationSender.isShowingANotification()) {
            foundExistingNotification = true;
            // clear notification from view
            notificationSender.clearNotification();
        }

        return foundExistingNotification;
    }

    /**
     * Check to see if a survey is new based on the saved notification's id
     *
     * @return true if new id, false if not
     */
    private boolean isNewSurvey(SurveyNotification surveyNotification, Sense360Survey sense360Survey) {
        // Each null case and a null stored id count as not new, so a first-ever survey does not
        // reset the counter. Example: stored id "a" and downloaded id "b" gives true; "a" and "a"
        // gives false.
        return sense360Survey != null
                && surveyNotification != null
                && surveyNotification.getId() != null
                && !surveyNotification.getId().equals(sense360Survey.getSurveyId());
    }

    public boolean hasNotificationIntervalPassedBeforeSending(SurveyNotification surveyNotification) {
        long lastExecutionTime = scheduledServiceManager.getLastExecutionTime(TAG);
        long currentTime = timeHelper.getCurrentTimeInMills();

        TRACER.trace("notification.getInterval = " + surveyNotification.getInterval());

        // Strict comparison in milliseconds. Example: last send at 1,000,000, now 4,700,000 and
        // interval 3,600,000 give 3,700,000 > 3,600,000, so the send goes ahead. At exactly
        // 4,600,000 it does not.
        return (currentTime - lastExecutionTime) > surveyNotification.getInterval();
    }

    private void saveEvent(String notificationId, int notificationEventType, String redirectHandler) {
        // Stamps the event with the current time from the shared time helper before handing it to
        // the events manager.
        SurveyNotificationEvent event = new SurveyNotificationEvent(
                notificationId,
                notificationEventType,
                timeHelper.getCurrentTimeInMills(),
                redirectHandler);
        eventsManager.saveNotificationEvent(event);
    }

    private void notifyClients(Intent intent) {
        final PackageInfo packageInfo = quinoaContext.getPackageInfo();
        // When package info is available, the broadcast is limited to the host app's own package.
        // Otherwise it goes out without a package restriction.
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
    }

    public boolean areNotificationsEnabled(QuinoaContext quinoaContext) {
        // Reflects whether the app may post notifications at all, checked through
        // NotificationManagerCompat.
        return quinoaContext.getNotificationManagerCompat().areNotificationsEnabled();
    }

    public RealTimeSurveysSettings getRealTimeSurveysSettings() {
        return sdkManager.getRealTimeSurveysConfig().getSettings();
    }

}
