package com.talvato.android.quinoa.lib.surveys;

/**
 * One thing that happened to a survey notification ({@link SurveyNotificationEventType}), kept until uploaded.
 */
public class SurveyNotificationEvent {
    private final String notificationId;
    private final int action;
    private final long timestamp;
    private final String redirectHandler;

    public SurveyNotificationEvent(String notificationId, int action, long timestamp, String redirectHandler) {
        this.notificationId = notificationId;
        this.action = action;
        this.timestamp = timestamp;
        this.redirectHandler = redirectHandler;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getAction() {
        return action;
    }
}
