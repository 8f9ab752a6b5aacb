/*
 * Two flags fixed at construction and read through getters; the constructor sets them
 * independently, so no combination of the two is refused.
 */
package com.talvato.android.quinoa.lib.configuration;

public class RealTimeSurveysSettings {
    private final boolean realTimeSurveysEnabled;
    private final boolean surveyNotificationsEnabled;

    public RealTimeSurveysSettings(boolean realTimeSurveysEnabled, boolean surveyNotificationsEnabled) {
        this.realTimeSurveysEnabled = realTimeSurveysEnabled;
        this.surveyNotificationsEnabled = surveyNotificationsEnabled;
    }

    public boolean getRealTimeSurveysEnabled() {
        return realTimeSurveysEnabled;
    }

    public boolean getSurveyNotificationsEnabled() {
        return surveyNotificationsEnabled;
    }
}
