package com.talvato.android.quinoa.lib.surveys;

/**
 * A survey notification may be shown when it names its survey, the survey's page and a title.
 */
public class SurveyValidator {
    public boolean isValidToShow(SurveyNotification notification) {
        return notification != null && !isEmpty(notification.getId()) && !isEmpty(notification.getUrl())
                && !isEmpty(notification.getTitle());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
