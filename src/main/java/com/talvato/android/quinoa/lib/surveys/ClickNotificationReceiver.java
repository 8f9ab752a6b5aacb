package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * A tap on the survey notification: records it and opens the survey, in the browser (redirect handler
 * "sense360") or in the app, which gets the survey's URL and id with its launch intent (redirect handler "app").
 */
public class ClickNotificationReceiver extends BaseReceiver {
    public ClickNotificationReceiver() {
        super(ClickNotificationReceiver.class.getSimpleName());
    }

    @Override
    public void receive(Context context, Intent intent) {
        String notificationId = intent.getStringExtra(NotificationSender.EXTRA_NOTIFICATION_ID);
        String surveyUrl = intent.getStringExtra(NotificationSender.EXTRA_SURVEY_URL);
        String redirectHandler = intent.getStringExtra(NotificationSender.EXTRA_REDIRECT_HANDLER);
        TimeHelper timeHelper = new TimeHelper();
        new SurveyNotificationEventsManager(getQuinoaContext(), timeHelper).saveNotificationEvent(
                new SurveyNotificationEvent(notificationId, SurveyNotificationEventType.ACTION_CLICKED.getActionId(),
                        timeHelper.getCurrentTimeInMills(), redirectHandler));

        Intent open = NotificationSender.APP_REDIRECT_HANDLER.equals(redirectHandler)
                ? getQuinoaContext().getLaunchIntentForApp() : null;
        if (open != null) {
            open.putExtra(NotificationSender.EXTRA_SURVEY_URL, surveyUrl)
                    .putExtra(NotificationSender.EXTRA_NOTIFICATION_ID, notificationId);
        } else if (surveyUrl != null) {
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl));
        } else {
            tracer.traceWarning("Survey notification without a survey URL");
            return;
        }
        tracer.trace("Opening survey " + notificationId + " with handler " + redirectHandler);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
