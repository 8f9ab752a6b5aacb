package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * The user dismissed the survey notification: the event is recorded.
 */
public class CancelNotificationReceiver extends BaseReceiver {
    public CancelNotificationReceiver() {
        super(CancelNotificationReceiver.class.getSimpleName());
    }

    @Override
    public void receive(Context context, Intent intent) {
        TimeHelper timeHelper = new TimeHelper();
        new SurveyNotificationEventsManager(getQuinoaContext(), timeHelper).saveNotificationEvent(
                new SurveyNotificationEvent(intent.getStringExtra(NotificationSender.EXTRA_NOTIFICATION_ID),
                        SurveyNotificationEventType.ACTION_DISMISSED.getActionId(), timeHelper.getCurrentTimeInMills(),
                        intent.getStringExtra(NotificationSender.EXTRA_REDIRECT_HANDLER)));
        tracer.trace("Survey notification dismissed");
    }
}
