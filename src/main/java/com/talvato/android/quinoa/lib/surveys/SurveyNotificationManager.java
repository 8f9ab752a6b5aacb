package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the last survey that the survey-availability endpoint answered, and gives it as the survey notification
 * (empty when no survey is kept or it is not available).
 */
public class SurveyNotificationManager {
    public static final String STORE = "SurveyNotificationManager";
    private static final String KEY_SURVEY = "survey";
    private static final int DEFAULT_INTERVAL_HOURS = 24;

    private final SharedPreferences preferences;
    private final SurveyValidator surveyValidator;

    public SurveyNotificationManager(QuinoaContext quinoaContext, SurveyValidator surveyValidator) {
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
        this.surveyValidator = surveyValidator;
    }

    public SurveyNotification loadNotification() {
        ConfigProvider config = ConfigProvider.INSTANCE;
        SurveyNotification notification = new SurveyNotification(
                config.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "redirectHandler",
                        NotificationSender.SENSE360_REDIRECT_HANDLER),
                TimeUnit.HOURS.toMillis(config.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "intervalHours",
                        DEFAULT_INTERVAL_HOURS)));
        String json = preferences.getString(KEY_SURVEY, null);
        Sense360Survey survey = json == null ? null : GlobalGson.INSTANCE.fromJson(json, Sense360Survey.class);
        if (survey != null && survey.getSurveyAvailable()) {
            notification.setId(survey.getSurveyId());
            notification.setUrl(survey.getSurveyUrl());
            notification.setTitle(survey.getSurveyTitle());
            notification.setText(survey.getSurveyDescription());
            notification.setProjectId(survey.getProjectId());
            notification.setLengthOfInterview(survey.getLengthOfInterview());
            notification.setThirdPartyUserId(survey.getThirdPartyUserId());
        }
        return notification;
    }

    public void saveNotification(Sense360Survey survey) {
        preferences.edit().putString(KEY_SURVEY, GlobalGson.INSTANCE.toJson(survey)).apply();
    }
}
