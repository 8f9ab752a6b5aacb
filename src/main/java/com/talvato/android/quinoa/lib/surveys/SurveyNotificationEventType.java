package com.talvato.android.quinoa.lib.surveys;

public enum SurveyNotificationEventType {
    ACTION_SENT(1),
    ACTION_CLICKED(2),
    ACTION_DISMISSED(3),
    ACTION_REMOVED(4),
    ACTION_REFRESHED(5),
    SURVEY_NOTIFICATION_NULL(10),
    SURVEY_NOTIFICATION_MISSING(11),
    USER_OPTED_OUT(12),
    PERMISSION_DENIED(13),
    INVALID_NOTIFICATION(14);

    private final int actionId;

    SurveyNotificationEventType(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }
}
